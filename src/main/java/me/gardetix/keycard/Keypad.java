/*
 * Models a keypad whose code is a string, with a location, owner and log, and a 27-slot menu whose
 * three buttons at slots 11, 13 and 15 are for the code, the log and removal. The code starts as
 * null; setCode both stores it and writes it to keycardList.<id>.Code in data.yml. Whether the
 * code is null decides, in KeypadFunction.startLogin, whether players other than the owner may use
 * the keypad.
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

public class Keypad {

	private String code;
	private Location loc;
	private List<String> log = new ArrayList<String>();
	private Inventory inv;
	private boolean pub;
	private Location wall;
	private boolean active;
	private Material material;
	private Player owner;
	/**
	 * Copied from Main.id when the keypad is built; it names this keypad's data.yml section and is
	 * matched as a decimal string by KeypadFunction.
	 */
	private int id = Main.id;

	public Keypad(Location loc, Location wall, Player player) {
		// Null marks a keypad still being set up; startLogin turns away anyone but the owner while
		// it stays null.
		this.code = null;
		this.loc = loc;
		this.wall = wall;
		this.active = false;
		this.pub = false;
		this.owner = player;
		Inventory invLoc = Bukkit.createInventory(null, 27, ("§e§lKeypad Settings"));
		ItemStack nullInv = API.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, " ");
		for (int i = 0; i < 27; i++){
			invLoc.setItem(i, nullInv);
		}
		ItemStack codeInv = API.createItem(Material.COMMAND_BLOCK, 1, "§6§lCode", "§e§l----------", "§eClick to change");
		ItemStack logInv = API.createItem(Material.PAPER, 1, "§8§lLog", "§e§l----------", "§eClick to see");
		ItemStack removeInv = API.createItem(Material.BARRIER, 1, "§c§lRemove Keycard Reader", "§e§l----------", "§eClick to remove");
		invLoc.setItem(11,codeInv);
		invLoc.setItem(13,logInv);
		invLoc.setItem(15,removeInv);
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

	public String getCode() {
		return code;
	}

	/**
	 * Passing null, as changeCode does, sets the key to null, which in YamlConfiguration removes
	 * Code from the file. The field is set before the save, so a failed save, which is only
	 * printed, still leaves the new code in memory.
	 */
	public void setCode(String code) {
		this.code = code;
		File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
		yamlConfiguration.set("keycardList." + id + ".Code", code);
		try {
			yamlConfiguration.save(dataconfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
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

	public String getLastItemLog() {
		return log.get(log.size()-1);
	}

	/**
	 * Returns the ten newest entries oldest first, a lone "Empty log" marker if there are none, or
	 * the live log list itself when there are one to nine entries.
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
	 * Drops the keypad's whole keycardList.<id> section from data.yml; the object itself is not
	 * removed from any list.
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

	public boolean getPublic() {
		return pub;
	}

}
