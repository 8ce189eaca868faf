/*
 * Tests the plugin end to end by running scripted joins, clicks, ticks and chat on a StandInServer
 * and comparing everything the players were sent with the expected text. Player output is printed
 * to System.out, so setup first points System.out at an in-memory buffer, then builds the server,
 * which loads and enables the plugin. play clears the buffer before each script, so a test only
 * sees what its own commands produced.
 */
package me.SL.Main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	/**
	 * The %s is the toggle state, which the tests give as §cAus while off and §aAn while on.
	 */
	static final String ITEM = "[ann] (slot 2: TNT \"§cSilentLobby §f| %s §7<Rechtsklick>\" [§8➥ §7Rechtsklick zum verwenden])\n";
	/**
	 * The output of one toggle click: the refreshed ITEM line, a sound, blindness with duration 40
	 * and amplifier 2, and two chat lines naming the mode and what it means.
	 */
	static final String TOGGLE = ITEM + "[ann] (sound CHICKEN_EGG_POP)\n[ann] (effect BLINDNESS 40 2)\n[ann] §cSilentLobby §f| §7Du bist nun in der %s\n[ann] §cSilentLobby §f| §7Hier %s\n";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// silentLobby is static, so without this a player toggled in one test would still count as
		// silent in the next.
		Main.silentLobby.clear();
		server = new StandInServer();
	}

	// Returns what the players got while the ';'-separated commands ran.
	String play(String commands) throws Exception {
		out.reset();
		for (String command : commands.split(";")) {
			server.run(command);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void enableLoadsMainThroughPluginYml() throws Exception {
		// Clearing the static instance means only the new server's onEnable can set it again.
		Main.instance = null;
		server = new StandInServer();
		assertNotNull(Main.getInstance());
	}

	@Test
	public void joinGivesTheToggleOnlyWithThePermission() throws Exception {
		// Only ann holds lobby.silenthub, so ITEM appears once for each of ann's two joins and not
		// at all for bob's.
		assertEquals(String.format(ITEM + ITEM, "§cAus", "§cAus"), play("join ann lobby.silenthub;join bob;join ann lobby.silenthub"));
	}

	@Test
	public void silentLobbyOnAndOff() throws Exception {
		play("join ann lobby.silenthub;join bob");
		assertEquals(String.format(TOGGLE, "§aAn", "§cSilentLobby", "bist du völlig ungestört") + "[ann] (bob hidden)\n", play("click ann 2"));
		assertEquals(1, Main.silentLobby.size());
		assertEquals(String.format(TOGGLE, "§cAus", "§eNormalenLobby", "kannst du alle Spieler sehen") + "[ann] (bob shown)\n",
				play("tick 100;click ann 2 RIGHT_CLICK_BLOCK"));
		assertTrue(Main.silentLobby.isEmpty());
	}

	@Test
	public void cooldownBlocksClicksUntilTick100() throws Exception {
		play("join ann lobby.silenthub;click ann 2");
		// Clicks at tick 0 and tick 99 print nothing; one more tick reaches 100, and the next
		// click goes through.
		assertEquals("", play("click ann 2;tick 99;click ann 2"));
		assertFalse(play("tick 1;click ann 2").isEmpty());
	}

	@Test
	public void leftClicksAndItemsWithoutACustomNameDoNothing() throws Exception {
		play("join ann lobby.silenthub");
		Bukkit.getOnlinePlayers().iterator().next().getInventory().setItem(3, new ItemStack(Material.TNT));
		assertEquals("", play("click ann 2 LEFT_CLICK_AIR;click ann 0;click ann 3"));
	}

	@Test
	public void newcomersStayHiddenFromTheSilentLobby() throws Exception {
		play("join ann lobby.silenthub;click ann 2");
		assertEquals("[ann] (cid hidden)\n", play("join cid"));
	}

	@Test
	public void chatIsRebroadcastOnceWithThePrefixUnlessAllAreInTheSilentLobby() throws Exception {
		play("join ann lobby.silenthub;click ann 2");
		// ann is the only player online and is silent, so the chat prints nothing.
		assertEquals("", play("chat ann hi"));
		play("join cid;prefix cid &c[VIP]");
		// No "<cid> hi" line appears, so the event was cancelled; each player gets the plugin's
		// own line once, with &c translated to §c in the prefix.
		assertEquals("[ann] §c[VIP]cid §8» §fhi\n[cid] §c[VIP]cid §8» §fhi\n", play("chat cid hi"));
	}
}
