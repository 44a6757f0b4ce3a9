/*
 * Models a keycard reader tied to a numeric level rather than a card name, with a location, wall
 * location, owner, log and a 27-slot settings menu. Slot 12 of the menu states the level rule, and
 * changeGreater switches that rule between an exact-level match and "that level or higher", saving
 * the flag. changePublic, changeGreater and removeKeycard each load data.yml, change
 * keycardList.<id> and save it back, while the plain setters only change fields. A new reader
 * starts private, inactive and requiring the exact level.
 */
package me.gardetix.keycard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Keycard {
	
	private int level;
	private Location loc;
	private List<String> log = new ArrayList<String>();
	private Inventory inv;
	private boolean pub;
	private Location wall;
	private boolean greater;
	private boolean active;
	private Material material;
	private Player owner;
	/**
	 * Taken from Main.id at construction time; changing Main.id afterwards does not affect this
	 * reader, only setId does.
	 */
	private int id = Main.id;

	public Keycard(int lvl, Location loc, Location wall, Player player) {
		this.level = lvl;
		this.loc = loc;
		this.wall = wall;
		this.greater = false;
		this.active = false;
		this.pub = false;
		this.owner = player;
		Inventory invLoc = Bukkit.createInventory(null, 27, ("§e§lKeycard Reader Settings"));
		ItemStack nullInv = API.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, " ");
		// Every slot gets the filler first; the four buttons then replace slots 10, 12, 14 and 16
		// of the middle row.
		for (int i = 0; i < 27; i++){
			invLoc.setItem(i, nullInv);
		}
		ItemStack privateInv = API.createItem(Material.IRON_TRAPDOOR, 1, "§c§lPrivate", "§e§l----------", "§eClick to change");
		// The level is written into the label now. setLevel does not refresh it, but changeGreater
		// rebuilds the label from the current level.
		ItemStack requireInv = API.createItem(Material.NETHER_STAR, 1, "§6§lRequires a level " + lvl + " card only", "§e§l----------", "§eClick to change");
		ItemStack logInv = API.createItem(Material.PAPER, 1, "§8§lLog", "§e§l----------", "§eClick to see");
		ItemStack removeInv = API.createItem(Material.BARRIER, 1, "§c§lRemove Keycard Reader", "§e§l----------", "§eClick to remove");
		invLoc.setItem(10,privateInv);
		invLoc.setItem(12,requireInv);
		invLoc.setItem(14,logInv);
		invLoc.setItem(16,removeInv);
		inv = invLoc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public Location getLocation() {
		return loc;
	}

	public void setLocation(Location loc) {
		this.loc = loc;
	}

	public Player getOwner() {
		return owner;
	}

	public void setOwner(Player p) {
		this.owner = p;
	}

	public Location getWallLocation() {
		return wall;
	}

	public void setWallLocation(Location loc) {
		this.wall = loc;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Only the field changes; the slot 12 label and data.yml keep the old level until
	 * changeGreater rebuilds the label.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public List<String> getLog() {
		return log;
	}

	public int getSizeLog() {
		return log.size();
	}

	public String getItemLog(int number) {
		return log.get(number);
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty log, because index size-1 is then -1.
	 */
	public String getLastItemLog() {
		return log.get(log.size()-1);
	}

	/**
	 * Gives the ten newest entries oldest first (20 entries give indices 10 to 19), a single
	 * "Empty log" marker line when the log is empty, and otherwise the log list itself, which
	 * shares state with this reader.
	 */
	public List<String> getLastTenItemLog() {
		List<String> logTen = new ArrayList<String>();
		if (log.size() == 0) {
			logTen.add("§cEmpty log");
			return logTen;
		}
		if (log.size() > 9) {
			logTen.add(log.get(log.size()-10));
			logTen.add(log.get(log.size()-9));
			logTen.add(log.get(log.size()-8));
			logTen.add(log.get(log.size()-7));
			logTen.add(log.get(log.size()-6));
			logTen.add(log.get(log.size()-5));
			logTen.add(log.get(log.size()-4));
			logTen.add(log.get(log.size()-3));
			logTen.add(log.get(log.size()-2));
			logTen.add(log.get(log.size()-1));
		} else {
			logTen = this.log;
		}
		return logTen;
	}

	public void addLog(String itemLog) {
		this.log.add(itemLog);
	}

	public boolean getGreater() {
		return greater;
	}

	public void setGreater(boolean bool) {
		this.greater = bool;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean bool) {
		this.active = bool;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Inventory getInv() {
		return inv;
	}

	public void setInv(Inventory inv) {
		this.inv = inv;
	}

	/**
	 * Removes the entire keycardList.<id> entry from data.yml; the object stays in memory and any
	 * list holding it is untouched.
	 */
	public void removeKeycard() {
		File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
		yamlConfiguration.set("keycardList." + id, null);
		try {
			yamlConfiguration.save(dataconfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles public and private, redraws slot 10 and saves keycardList.<id>.Public. The field and
	 * menu change even if the save throws, and that exception is only printed.
	 */
	public void changePublic() {
		ItemStack privateInv;
		if (pub == true) {
			privateInv = API.createItem(Material.IRON_TRAPDOOR, 1, "§c§lPrivate", "§e§l----------", "§eClick to change");
			inv.setItem(10,privateInv);
			pub = false;
		} else {
			privateInv = API.createItem(Material.OAK_TRAPDOOR, 1, "§a§lPublic", "§e§l----------", "§eClick to change");
			inv.setItem(10,privateInv);
			pub = true;
		}
		File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
		yamlConfiguration.set("keycardList." + id + ".Public", pub);
		try {
			yamlConfiguration.save(dataconfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean getPublic() {
		return pub;
	}
	
	/**
	 * Starting from an exact match (greater false), one call relabels slot 12 to "level N card or
	 * higher" and sets greater to true; a second call restores "level N card only". The label uses
	 * the current level, so after setLevel(3) it reads level 3.
	 */
	public void changeGreater() {
		ItemStack requireInv;
		if (!greater) {
			requireInv = API.createItem(Material.NETHER_STAR, 1, "§6§lRequires a level " + level + " card or higher", "§e§l----------", "§eClick to change");
			inv.setItem(12,requireInv);
			greater = true;
		} else {
			requireInv = API.createItem(Material.NETHER_STAR, 1, "§6§lRequires a level " + level + " card only", "§e§l----------", "§eClick to change");
			inv.setItem(12,requireInv);
			greater = false;
		}
		File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
		// Written after the toggle, so the file holds the new value, in the same per-id section as
		// Public.
		yamlConfiguration.set("keycardList." + id + ".Greater", greater);
		try {
			yamlConfiguration.save(dataconfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
