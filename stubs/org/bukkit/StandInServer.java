// Stand-in for a Bukkit server, its plugin manager and scheduler (commands: README).
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StandInServer {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final JavaPlugin plugin;
	private long tick;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.run(in.nextLine());
		}
		server.plugin.onDisable();
	}

	public StandInServer() throws Exception {
		Bukkit.server = this;
		String yml = new Scanner(getClass().getResourceAsStream("/plugin.yml"), "UTF-8").useDelimiter("\\Z").next();
		plugin = (JavaPlugin) Class.forName(yml.replaceAll("(?s).*main: *(\\S+).*", "$1")).newInstance();
		plugin.onEnable();
	}

	/**
	 * Adds every listener and ignores the plugin, whereas Bukkit's plugin manager refuses a plugin
	 * that is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	/**
	 * Returns nothing, where Bukkit's scheduler returns a task id; the delay runs out only through
	 * tick commands.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, tick + delay); }

	public void run(String command) throws Exception {
		String[] w = command.trim().split(" ", 3);
		String[] rest = w.length > 2 ? w[2].split(" ") : new String[0];
		Player p = w.length > 1 ? players.get(w[1]) : null;
		switch (w[0]) {
		case "join":
			p = new Player(w[1], Arrays.asList(rest));
			players.put(w[1], p);
			callEvent(new PlayerJoinEvent(p));
			break;
		case "click":
			p.getInventory().setHeldItemSlot(Integer.parseInt(rest[0]));
			callEvent(new PlayerInteractEvent(p, Action.valueOf(rest.length > 1 ? rest[1] : "RIGHT_CLICK_AIR")));
			break;
		case "chat":
			PlayerChatEvent chat = new PlayerChatEvent(p, w[2]);
			callEvent(chat);
			if (!chat.isCancelled()) {
				Bukkit.broadcastMessage("<" + p.getDisplayName() + "> " + w[2]);
			}
			break;
		case "prefix":
			PermissionsEx.getUser(p).setPrefix(w[2]);
			break;
		case "tick":
			tick += Integer.parseInt(w[1]);
			for (Runnable task : new ArrayList<>(tasks.keySet())) {
				if (tasks.get(task) <= tick) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	// Hands the event to each @EventHandler method that takes its type.
	private void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
