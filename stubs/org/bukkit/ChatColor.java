// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Case kept; Bukkit lowercases.
		return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?i)([0-9a-fk-or])", "§$1");
	}
}
