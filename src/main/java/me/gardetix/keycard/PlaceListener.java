package me.gardetix.keycard;

import static me.gardetix.keycard.Main.prefix;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds the placed readers, custom readers and keypads, in the order /keycard list shows them, and
 * creates them when their heads are placed on a wall.
 */
public class PlaceListener implements Listener {

	public static List<Keycard> keycardList = new ArrayList<>();
	public static List<CustomKeycard> customKeycardList = new ArrayList<>();
	public static List<Keypad> keypadList = new ArrayList<>();

	/**
	 * Tells a placed head apart by its display name. The head must hang on a wall that is not a
	 * redstone block, because opening turns the wall into one. The object is created before it is
	 * saved, as both take Main.id and the save then raises it.
	 */
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		ItemMeta meta = e.getItemInHand().getItemMeta();
		if (meta == null || !meta.hasDisplayName()) {
			return;
		}
		String name = meta.getDisplayName();
		int level = 0;
		for (int i = 1; i <= 5; i++) {
			if (name.equals(API.getKeycardReader(i))) {
				level = i;
			}
		}
		boolean keypad = name.equals("§6§lKeyPad");
		String custom = null;
		if (name.startsWith("§6§l'") && name.endsWith("' Keycard Reader")) {
			custom = name.substring(5, name.length() - "' Keycard Reader".length());
		}
		if (level == 0 && !keypad && custom == null) {
			return;
		}
		Player player = e.getPlayer();
		if (e.getBlockPlaced().getType() != Material.PLAYER_WALL_HEAD) {
			e.setCancelled(true);
			player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.placeonlywall));
			return;
		}
		if (e.getBlockAgainst().getType() == Material.REDSTONE_BLOCK) {
			e.setCancelled(true);
			player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.readernotplaced));
			return;
		}
		Location loc = e.getBlockPlaced().getLocation();
		Location wall = e.getBlockAgainst().getLocation();
		if (keypad) {
			keypadList.add(new Keypad(loc, wall, player));
			Messages.saveKeypad(null, loc, wall, player);
			player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keypadplaced));
			return;
		}
		if (custom != null) {
			customKeycardList.add(new CustomKeycard(custom, loc, wall, player));
			Messages.saveCustomKeycardReader(custom, loc, wall, player);
		} else {
			keycardList.add(new Keycard(level, loc, wall, player));
			Messages.saveKeycardReader(level, loc, wall, player);
		}
		player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardreaderplaced));
	}

	/**
	 * Every reader and keypad whose head is in the blast leaves its list and data.yml, and its
	 * owner, when online, is told where.
	 */
	@EventHandler
	public void onExplode(EntityExplodeEvent e) {
		for (Block block : e.blockList()) {
			for (Keycard keycard : new ArrayList<>(keycardList)) {
				if (keycard.getLocation().getBlock().equals(block)) {
					keycard.removeKeycard();
					keycardList.remove(keycard);
					tellOwner(keycard.getOwner(), Messages.explodekeycard.replace("%LEVEL%", keycard.getLevel() + ""), keycard.getLocation());
				}
			}
			for (CustomKeycard keycard : new ArrayList<>(customKeycardList)) {
				if (keycard.getLocation().getBlock().equals(block)) {
					keycard.removeKeycard();
					customKeycardList.remove(keycard);
					tellOwner(keycard.getOwner(), Messages.explodecustomkeycard.replace("%NAME%", keycard.getName()), keycard.getLocation());
				}
			}
			for (Keypad keycard : new ArrayList<>(keypadList)) {
				if (keycard.getLocation().getBlock().equals(block)) {
					keycard.removeKeycard();
					keypadList.remove(keycard);
					tellOwner(keycard.getOwner(), Messages.explodekeypad, keycard.getLocation());
				}
			}
		}
	}

	private static void tellOwner(Player owner, String message, Location loc) {
		Player online = owner == null ? null : Bukkit.getPlayer(owner.getName());
		if (online != null) {
			online.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', message)
					.replace("%LOCX%", loc.getBlockX() + "")
					.replace("%LOCY%", loc.getBlockY() + "")
					.replace("%LOCZ%", loc.getBlockZ() + ""));
		}
	}

}
