// Stand-in for the PermissionsEx plugin, one per player as its user.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PermissionsEx {
	private static final Map<Player, PermissionsEx> users = new HashMap<>();
	private String prefix = "";

	/**
	 * Returns PermissionsEx itself; the real plugin returns PermissionUser.
	 */
	public static PermissionsEx getUser(Player player) { return users.computeIfAbsent(player, p -> new PermissionsEx()); }
	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
}
