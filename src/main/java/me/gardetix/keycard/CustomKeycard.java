/*
 * Models one keycard reader that opens for a card carrying a given name. It holds the reader's
 * location, wall location, owner, an access log and a 27-slot settings menu built once in the
 * constructor. Menu slots 10, 12, 14 and 16 hold the private/public toggle, the card-name
 * requirement, the log button and the remove button, and every other slot is a gray pane. Toggling
 * publicity and removing the reader write to data.yml under keycardList.<id>, loading and saving
 * the whole file each time; the plain setters only change fields in memory.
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
import org.bukkit.inventory.meta.ItemMeta;

public class CustomKeycard {
	
	private String name;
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
	 * Copies whatever Main.id holds when the object is built; only setId changes it later. That
	 * number forms the data.yml key used by removeKeycard and changePublic.
	 */
	private int id = Main.id;

	public CustomKeycard(String name, Location loc, Location wall, Player player) {
		this.name = name;
		this.loc = loc;
		this.wall = wall;
		this.greater = true;
		this.active = false;
		this.pub = false;
		this.owner = player;
		// 27 slots give three rows of nine, and slots 10 to 16 lie in the middle row, so the four
		// buttons placed at even slots have one pane between each pair.
		Inventory invLoc = Bukkit.createInventory(null, 27, ("§e§lKeycard Reader Settings"));
		ItemStack nullInv = API.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, " ");
		// Every slot gets the filler first, so the four buttons placed afterwards overwrite their
		// slots and the rest stay panes.
		for (int i = 0; i < 27; i++){
			invLoc.setItem(i, nullInv);
		}
		ItemStack privateInv = API.createItem(Material.IRON_TRAPDOOR, 1, "§c§lPrivate", "§e§l----------", "§eClick to change");
		// The label and hint embed the name as it is now; a later setName does not rewrite this
		// item.
		ItemStack requireInv = API.createItem(Material.NETHER_STAR, 1, "§6§lRequires the card named " + name, "§e§l----------", "§eClick to give a card named " + name);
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getLog() {
		return log;
	}

	public int getSizeLog() {
		return log.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when number is outside 0 to size-1.
	 */
	public String getItemLog(int number) {
		return log.get(number);
	}

	/**
	 * Needs at least one entry; on an empty log the index is -1 and the call throws
	 * IndexOutOfBoundsException.
	 */
	public String getLastItemLog() {
		return log.get(log.size()-1);
	}

	/**
	 * Returns the ten newest entries, oldest first: with 13 entries it returns indices 3 through
	 * 12. An empty log yields a one-line list holding a red "Empty log" marker instead.
	 */
	public List<String> getLastTenItemLog() {
		List<String> logTen = new ArrayList<String>();
		if (log.size() == 0) {
			logTen.add("§cEmpty log");
			return logTen;
		}
		// More than nine means at least ten entries, so size-10 is never negative.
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
			// With one to nine entries the log list itself is returned, not a copy, so a caller
			// that adds to the result adds to this reader's log.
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
	 * Deletes the whole keycardList.<id> section from data.yml. The in-memory object and its menu
	 * are left as they are, and an IOException on save is only printed.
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
	 * Flips pub and swaps slot 10 between an iron trapdoor marked Private and an oak trapdoor
	 * marked Public, then stores the new value at keycardList.<id>.Public. The field and menu
	 * change before the save, so if the save fails, memory and file no longer agree.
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
		// data.yml is reloaded from disk on each call, so entries other objects have saved since
		// are kept when the file is written back.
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
	 * Adds to the player's inventory a paper item named after this reader's current name, with two
	 * lore lines; the second line comes from API.getKeycardLore().
	 */
	public void giveKeycard(Player pl) {
		ItemStack paper = new ItemStack(Material.PAPER);
		ItemMeta meta = paper.getItemMeta();
		meta.setDisplayName("§6§l'" + name + "' Keycard");
		List<String> lore = new ArrayList<String>();
		lore.add("§eUnlimited uses");
		lore.add(API.getKeycardLore());
		meta.setLore(lore);
		paper.setItemMeta(meta);
		pl.getInventory().addItem(paper);
	}

}
