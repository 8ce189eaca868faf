/*
 * Gives permitted lobby players a TNT toggle item that switches them between seeing every player
 * and a "silent lobby" in which they see no one, and reformats chat. The join handler places the
 * item in the third hotbar slot. The click handler reads the item's display name to tell its
 * state, swaps in the opposite item, and hides or shows every online player. The shared static
 * lists carry state between handlers: silentLobby is read by the chat and join handlers, and
 * cooldown blocks repeat toggles until a delayed task clears it.
 */
package me.SL.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Prepended to every toggle message; the toggle items' display names begin with the same text.
	 */
	public static String prefix = "§cSilentLobby §f| ";
	
	/**
	 * Assigned in onEnable and handed to the scheduler as the owning plugin for the cooldown
	 * tasks.
	 */
	public static Main instance;
	
	@Override
	public void onEnable() {
		instance = this;
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
				
	}
	
	public static Main getInstance() {
		return instance;
	}
	
		/**
		 * One list shared by every item build, so it is cleared before each use to keep the lore
		 * to a single line.
		 */
		ArrayList<String> lore = new ArrayList<>();
		/**
		 * Players who switched the toggle on; removed again only when they switch it off in
		 * onClick.
		 */
		public static ArrayList<Player> silentLobby = new ArrayList<>();
		/**
		 * Players whose last toggle was under 100 ticks ago; while listed, clicks on the toggle do
		 * nothing.
		 */
		public static ArrayList<Player> cooldown = new ArrayList<>();
	
	        @EventHandler
	        public void onJoin(PlayerJoinEvent e) {
	            final Player p = e.getPlayer();
	            // Players without the permission get no toggle, and slot 2 is the same slot that
	            // onClick overwrites.
	            if (p.hasPermission("lobby.silenthub")) {
	                ItemStack offItem = new ItemStack(Material.TNT);
	                ItemMeta offMeta = offItem.getItemMeta();
	                lore.clear();
	                lore.add("§8➥ §7Rechtsklick zum verwenden");
	                offMeta.setLore(lore);
	                offMeta.setDisplayName("§cSilentLobby §f| §cAus §7<Rechtsklick>");
	                offItem.setItemMeta(offMeta);
	                p.getInventory().setItem(2, offItem);
				}
	        }
	        
	         @EventHandler
	        public void onClick(PlayerInteractEvent e) {
	        	 	final Player p = e.getPlayer();
	        	 
	    			// Both states are built on every interaction, so either can replace the held
	    			// item whichever way the toggle goes.
	    			ItemStack offItem = new ItemStack(Material.TNT);
	                ItemMeta offMeta = offItem.getItemMeta();
	                lore.clear();
	                lore.add("§8➥ §7Rechtsklick zum verwenden");
	                offMeta.setLore(lore);
	                offMeta.setDisplayName("§cSilentLobby §f| §cAus §7<Rechtsklick>");
	                offItem.setItemMeta(offMeta);
	                
	                ItemStack onItem = new ItemStack(Material.TNT);
	                ItemMeta onMeta = onItem.getItemMeta();
	                lore.clear();
	                lore.add("§8➥ §7Rechtsklick zum verwenden");
	                onMeta.setLore(lore);
	                onMeta.setDisplayName("§cSilentLobby §f| §aAn §7<Rechtsklick>");
	                onItem.setItemMeta(onMeta);
	    		        // Left clicks and physical interactions never toggle.
	    		        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
	    		        	ItemStack hand = e.getPlayer().getItemInHand();
	    		        	// items without a custom name cannot be the lobby toggle
	    		        	if (hand == null || !hand.hasItemMeta() || !hand.getItemMeta().hasDisplayName()) {
	    		        		return;
	    		        	}
	    		        	// The display name is the only state marker: the "Aus" (off) item
	    		        	// switches the player into the silent lobby.
	    		        	if (e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§cSilentLobby §f| §cAus §7<Rechtsklick>")) {
	    		        		if(!cooldown.contains(p)) {
		    		        		p.getInventory().setItem(2, onItem);
		    		        		cooldown.add(p);
		    		        		p.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 30,30);
		    		        		
		    		        		p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 2));
		    		        		
		    		        		p.sendMessage(Main.prefix + "§7Du bist nun in der §cSilentLobby");
		    		        		p.sendMessage(Main.prefix + "§7Hier bist du völlig ungestört");
		    		        		// Covers only players online now; later joiners are hidden by
		    		        		// hideNewcomer.
		    		        		for(Player all : Bukkit.getOnlinePlayers()) {
		    		        			p.hidePlayer(all);
		    		        		}
		    		        		silentLobby.add(p);
		    		        		// Example: a toggle accepted at tick 0 leaves the player in
		    		        		// cooldown, so the next toggle is accepted from tick 100.
		    		        		Bukkit.getScheduler().scheduleSyncDelayedTask(getInstance(), new Runnable() {
		        		        		@Override
		        		        		public void run() {
		        		        			cooldown.remove(p);
		        		        		}
		        		        	}, 100L);
		    		        		return;
	    		        		}
	    		        	}else if(e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§cSilentLobby §f| §aAn §7<Rechtsklick>")) {
	    		        		if(!cooldown.contains(p)) {
	    		        			p.getInventory().setItem(2, offItem);
		    		        		cooldown.add(p);
		    		        		
		    		        		p.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 30,30);
	    		        			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 2));

			    		        	p.sendMessage(Main.prefix + "§7Du bist nun in der §eNormalenLobby");
			    		        	p.sendMessage(Main.prefix + "§7Hier kannst du alle Spieler sehen");
			    		        	for(Player all : Bukkit.getOnlinePlayers()) {
		    		        			p.showPlayer(all);
		    		        		}
		    		        		silentLobby.remove(p);
			    		        	Bukkit.getScheduler().scheduleSyncDelayedTask(getInstance(), new Runnable() {
			    		        		@Override
			    		        		public void run() {
			    		        			cooldown.remove(p);
			    		        		}
			    		        	}, 100L);
			    		        	return;
	    		        		}
	    		            }
	    		        }
	    		    }
	         
			@EventHandler
			public void onChat(PlayerChatEvent e) {
				// The original message is cancelled, so the only chat output is the reformatted
				// broadcast below.
				e.setCancelled(true);
				Player p = e.getPlayer();
				// the message is broadcast once, as soon as an online player not in the silent lobby is found
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(silentLobby.contains(all)) {
						continue;
					}
					// The PermissionsEx prefix may use '&' colour codes, which are translated; the
					// display name is overwritten on every message.
					String pr = PermissionsEx.getUser(p).getPrefix();
					p.setDisplayName(ChatColor.translateAlternateColorCodes('&', pr + p.getName()));
					// The broadcast goes out at most once, and only if at least one online player
					// is outside the silent lobby; if every player is in it, nothing is sent.
					Bukkit.broadcastMessage(p.getDisplayName() + " §8» §f" + e.getMessage());
					return;
				}
				
			}
			
			@EventHandler
			public void hideNewcomer(PlayerJoinEvent e) {
				Player p = e.getPlayer();
				// A player who joins is hidden from everyone already in the silent lobby, so silent-lobby
				// players keep not seeing newcomers.
				for(Player hide : silentLobby) {
					hide.hidePlayer(p);
				}
			}
}
