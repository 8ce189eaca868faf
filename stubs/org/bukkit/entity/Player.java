// Stand-in for Bukkit's Player and its inventory, in no world: prints all it gets as "[NAME] ...".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Player {
	private final String name;
	private final List<String> permissions;
	/**
	 * 36 slots and no armour slots.
	 */
	private final ItemStack[] items = new ItemStack[36];
	private final Set<Player> hidden = new HashSet<>();
	private int heldSlot;
	private String displayName;

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
		displayName = name;
	}

	public String getName() { return name; }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	/**
	 * The player is its own inventory; Bukkit returns a PlayerInventory.
	 */
	public Player getInventory() { return this; }
	/**
	 * Takes any slot; Bukkit rejects slots outside 0 to 8.
	 */
	public void setHeldItemSlot(int slot) { heldSlot = slot; }
	public ItemStack getItemInHand() { return items[heldSlot]; }
	/**
	 * Always null here; Bukkit gives the player's location.
	 */
	public Object getLocation() { return null; }
	public void playSound(Object location, Sound sound, float volume, float pitch) { sendMessage("(sound " + sound + ")"); }
	public void addPotionEffect(PotionEffect effect) { sendMessage("(effect " + effect + ")"); }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
		sendMessage("(slot " + slot + ": " + item + ")");
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			sendMessage("(" + player.name + " hidden)");
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			sendMessage("(" + player.name + " shown)");
		}
	}
}
