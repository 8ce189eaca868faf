// Stand-in for Bukkit's entry point.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	static StandInServer server;

	public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
	public static StandInServer getScheduler() { return server; }
	public static StandInServer getPluginManager() { return server; }

	/**
	 * Players only here; Bukkit's also reaches the console.
	 */
	public static void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}
}
