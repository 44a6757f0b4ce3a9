/*
 * Starts the plugin in a fixed order. It wires the keycard command and the listeners, then makes
 * sure lang.yml and config.yml hold their expected keys. Next it rebuilds every placed reader and
 * keypad stored under keycardList in data.yml into PlaceListener's static lists, and finally
 * registers the shaped crafting recipes from config.yml. The Level value of each stored entry
 * decides whether it becomes a Keypad, a CustomKeycard or a Keycard, and entries with missing
 * fields are deleted from data.yml. On disable, each entry's stored wall material is written back
 * to the world and the shared id counter is reset.
 */
package me.gardetix.keycard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Its public static fields are shared state that any class of the plugin can
 * read or change.
 */
public class Main extends JavaPlugin {
	
	/**
	 * Plugin version string kept as a static field.
	 */
	public static String version = "2.3.0";
	/**
	 * Set at the start of onEnable and returned by getInstance. It is null until onEnable has run.
	 */
	public static Main plugin;
	/**
	 * Shared id counter. onEnable leaves it at one past the id of the last entry it loaded from
	 * data.yml, and onDisable sets it back to 0.
	 */
	public static int id = 0;
	/**
	 * Chat prefix built from section-sign colour codes, for messages sent to players.
	 */
	public static String prefix = "§e[§6KeyCard§e] ";
	
	
	/**
	 * Runs on plugin enable. addRecipe must come after the config.yml check, because addRecipe
	 * reads config.yml from disk.
	 */
	@Override
	public void onEnable() {
		plugin = this;
		// The executor and the tab completer are two separate KeycardCommand instances, so
		// instance fields are not shared between them.
		getCommand("keycard").setExecutor(new KeycardCommand());
		// PlaceListener owns the static keypadList, customKeycardList and keycardList that the
		// data.yml loop below fills.
		Bukkit.getPluginManager().registerEvents(new PlaceListener(), this);
		Bukkit.getPluginManager().registerEvents(new LimitedUseKeycard(), this);

		getCommand("keycard").setTabCompleter(new KeycardCommand());
		
		// Messages are loaded first, before lang.yml is checked for its marker keys.
		Messages.loadMessages(plugin);
		File messageconfig = new File(plugin.getDataFolder(),"lang.yml");
		YamlConfiguration messageYamlConfiguration = YamlConfiguration.loadConfiguration(messageconfig);
		// A missing lang.yml loads as an empty configuration, so this branch also covers the first
		// run and saves the default messages.
		if (messageYamlConfiguration.getString("Messages.non-permission") == null) {
			Messages.saveMessages(plugin);
		} else if (messageYamlConfiguration.getString("Items.keycard-master") == null){
			// The file has the older message key but lacks the items key, so Messages.update is
			// called instead of a full save.
			Messages.update(plugin);
		}
		File defaultconfig = new File(plugin.getDataFolder(),"config.yml");
		YamlConfiguration defaultYamlConfiguration = YamlConfiguration.loadConfiguration(defaultconfig);
		// The editable.signal-duration key is the marker for whether config.yml already holds the
		// defaults.
		if (defaultYamlConfiguration.getString("editable.signal-duration") == null) {
			this.saveDefaultConfig();
		}
		// The same plugin instance as plugin; getInstance returns the static field set at the top
		// of onEnable.
		File dataconfig = new File(getInstance().getDataFolder(),"data.yml");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
		// Reused for every entry. The layout is [x, y, z, worldName]; for example
		// ["10","64","-3","world"] becomes the block at 10, 64, -3 in the world named world.
		List<String> locArray;
		List<String> wallArray;
		// The section is null when data.yml has no keycardList yet, such as on a first run, and
		// then nothing is loaded.
		if (yamlConfiguration.getConfigurationSection("keycardList") != null) {
			// Each key is an entry id stored as a string, for example "7", and Integer.parseInt
			// turns it into the numeric id.
			for(String id:yamlConfiguration.getConfigurationSection("keycardList").getKeys(false)) {
				// An entry with no Level is a keypad, with or without a Code yet. This test runs
				// before the Level check because a missing Level would also read as 0 there.
				if (!yamlConfiguration.contains("keycardList."+id+".Level")) {
					try {
						// If Location or WallLocation is absent, getList returns null and the get
						// call below throws the NullPointerException that the catch handles.
						locArray = (List<String>) yamlConfiguration.getList("keycardList."+id+".Location");
						wallArray = (List<String>) yamlConfiguration.getList("keycardList."+id+".WallLocation");
						// Only an online player of exactly that name is the owner here. Anyone
						// offline is set as owner again by PlaceListener.onJoin when they join.
						Keypad kp = new Keypad(new Location(Bukkit.getWorld(locArray.get(3)),Integer.parseInt(locArray.get(0)),Integer.parseInt(locArray.get(1)), Integer.parseInt(locArray.get(2))),new Location(Bukkit.getWorld(wallArray.get(3)),Integer.parseInt(wallArray.get(0)),Integer.parseInt(wallArray.get(1)), Integer.parseInt(wallArray.get(2))), (Bukkit.getPlayerExact(yamlConfiguration.getString("keycardList."+id+".Owner"))));
						// Keeps the stored id so later saves and lookups refer to the same
						// data.yml key.
						kp.setId(Integer.parseInt(id));
						// Code may be absent. getString then returns null, so a keypad with no
						// code keeps a null code.
						kp.setCode(yamlConfiguration.getString("keycardList."+id+".Code"));
						PlaceListener.keypadList.add(kp);
						// Because keys are read in file order, the counter ends at the last loaded
						// entry's id plus one, not at the largest id plus one.
						Main.id = Integer.parseInt(id)+1;
						// Skips the Level checks below, since a keypad has no Level.
						continue;
					} catch (NullPointerException e){
						// A broken entry is logged, removed from data.yml and saved straight away,
						// so each broken entry costs one file write and is gone on the next start.
						System.out.println("[KEYCARD] Reload Error");
						yamlConfiguration.set("keycardList."+id, null);
						try { yamlConfiguration.save(dataconfig); } catch (IOException ex) { ex.printStackTrace(); }
						continue;
					}
				}
				// getInt gives 0 for a value that is not an integer. Since a missing Level was
				// handled above, this branch takes entries whose Level is stored as text, for
				// example a custom name, and loads them as CustomKeycard.
				if (yamlConfiguration.getInt("keycardList." + id + ".Level") == 0) {
					try {
						locArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".Location");
						wallArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".WallLocation");
						// The Level is passed on as the raw stored string rather than as a number.
						CustomKeycard keycard = new CustomKeycard((String) yamlConfiguration.get("keycardList." + id + ".Level"), new Location(Bukkit.getWorld(locArray.get(3)), Integer.parseInt(locArray.get(0)), Integer.parseInt(locArray.get(1)), Integer.parseInt(locArray.get(2))), new Location(Bukkit.getWorld(wallArray.get(3)), Integer.parseInt(wallArray.get(0)), Integer.parseInt(wallArray.get(1)), Integer.parseInt(wallArray.get(2))), Bukkit.getPlayerExact(yamlConfiguration.getString("keycardList." + id + ".Owner")));
						keycard.setId(Integer.parseInt(id));
						// getBoolean is false when Public is absent, so changePublic is called
						// only for entries saved with Public true.
						if (yamlConfiguration.getBoolean("keycardList." + id + ".Public")) {
							keycard.changePublic();
						}
						// Custom readers go to their own list, separate from the numbered
						// keycards.
						PlaceListener.customKeycardList.add(keycard);
						Main.id = Integer.parseInt(id) + 1;
						continue;
					} catch (NullPointerException e) {
						System.out.println("[KEYCARD] Reload Error");
						yamlConfiguration.set("keycardList." + id, null);
						try {
							yamlConfiguration.save(dataconfig);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						continue;
					}
				}
				// Only entries whose Level reads as a non-zero integer reach this point, for
				// example Level 3, which become a Keycard of that level.
				try {
					locArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".Location");
					wallArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".WallLocation");
					Keycard keycard = new Keycard(yamlConfiguration.getInt("keycardList." + id + ".Level"), new Location(Bukkit.getWorld(locArray.get(3)), Integer.parseInt(locArray.get(0)), Integer.parseInt(locArray.get(1)), Integer.parseInt(locArray.get(2))), new Location(Bukkit.getWorld(wallArray.get(3)), Integer.parseInt(wallArray.get(0)), Integer.parseInt(wallArray.get(1)), Integer.parseInt(wallArray.get(2))), Bukkit.getPlayerExact(yamlConfiguration.getString("keycardList." + id + ".Owner")));
					keycard.setId(Integer.parseInt(id));
					if (yamlConfiguration.getBoolean("keycardList." + id + ".Public")) {
						keycard.changePublic();
					}
					// Like Public, the Greater flag is false when absent, and changeGreater is
					// called only when it is stored as true.
					if (yamlConfiguration.getBoolean("keycardList." + id + ".Greater")) {
						keycard.changeGreater();
					}
					PlaceListener.keycardList.add(keycard);
					Main.id = Integer.parseInt(id) + 1;
					continue;
				} catch (NullPointerException e) {
					// Same recovery as the other branches: log the error, delete the entry and
					// save data.yml.
					System.out.println("[KEYCARD] Reload Error");
					yamlConfiguration.set("keycardList." + id, null);
					try {
						yamlConfiguration.save(dataconfig);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		// Registered after the data load. If config.yml sets crafting to false, no recipes are
		// added.
		addRecipe();
		// Starts bStats metrics for this plugin.
		new Metrics(this,10194);
	}
	
	@Override
	public void onDisable() {
		// Resets the shared counter, so the next onEnable recomputes it from data.yml.
		id=0;
		// Restore each reader's and keypad's stored wall block material. Entries with no stored
		// material are left unchanged.
		for (CustomKeycard keycard : PlaceListener.customKeycardList) {
			// Custom readers go first, then numbered keycards, then keypads. Each list is handled
			// by the same null-guarded restore.
			if (keycard.getMaterial() != null) {
				keycard.getWallLocation().getBlock().setType(keycard.getMaterial());
			}
		}
		for (Keycard keycard : PlaceListener.keycardList) {
			if (keycard.getMaterial() != null) {
				keycard.getWallLocation().getBlock().setType(keycard.getMaterial());
			}
		}
		for (Keypad keypad : PlaceListener.keypadList) {
			if (keypad.getMaterial() != null) {
				keypad.getWallLocation().getBlock().setType(keypad.getMaterial());
			}
		}
	}
	
	/**
	 * Static accessor for other classes. It returns null if called before onEnable.
	 */
	public static Main getInstance() {
		return plugin;
	}

	/**
	 * Builds five reader recipes, five keycard recipes and one keypad recipe. Each grid comes from
	 * a nine-entry list in config.yml, or from a built-in default that is then written back. The
	 * file is saved once at the end.
	 */
	public void addRecipe() {
		
		// Read straight from disk rather than through getConfig. Every default written below goes
		// into this object and is saved to the same file at the end.
		File defaultconfig =new File(plugin.getDataFolder(),"config.yml");
		YamlConfiguration defaultYamlConfiguration = YamlConfiguration.loadConfiguration(defaultconfig);
		// Default reader grid in row-major order. Index 1 is the top-middle slot, and it is the
		// only slot the later levels change, to give each level its own pane colour.
		List<String> keycardreaderdefault_crafting = new ArrayList<>();
		keycardreaderdefault_crafting.add("IRON_INGOT");
		keycardreaderdefault_crafting.add("YELLOW_STAINED_GLASS_PANE");
		keycardreaderdefault_crafting.add("IRON_INGOT");
		keycardreaderdefault_crafting.add("REPEATER");
		keycardreaderdefault_crafting.add("REDSTONE_BLOCK");
		keycardreaderdefault_crafting.add("REPEATER");
		keycardreaderdefault_crafting.add("IRON_INGOT");
		keycardreaderdefault_crafting.add("STONE_BUTTON");
		keycardreaderdefault_crafting.add("IRON_INGOT");
		// Default keycard grid. The three X entries form the empty bottom row and become AIR.
		// Index 2, the top-right pane, is the slot recoloured per level.
		List<String> keycarddefault_crafting = new ArrayList<>();
		keycarddefault_crafting.add("IRON_NUGGET");
		keycarddefault_crafting.add("REDSTONE");
		keycarddefault_crafting.add("YELLOW_STAINED_GLASS_PANE");
		keycarddefault_crafting.add("PAPER");
		keycarddefault_crafting.add("PAPER");
		keycarddefault_crafting.add("PAPER");
		keycarddefault_crafting.add("X");
		keycarddefault_crafting.add("X");
		keycarddefault_crafting.add("X");
		// Default keypad grid. It is used as-is, since there is only one keypad recipe.
		List<String> keypaddefault_crafting = new ArrayList<>();
		keypaddefault_crafting.add("STONE_BUTTON");
		keypaddefault_crafting.add("ENDER_PEARL");
		keypaddefault_crafting.add("STONE_BUTTON");
		keypaddefault_crafting.add("REPEATER");
		keypaddefault_crafting.add("REDSTONE_BLOCK");
		keypaddefault_crafting.add("REPEATER");
		keypaddefault_crafting.add("GOLD_INGOT");
		keypaddefault_crafting.add("GOLD_INGOT");
		keypaddefault_crafting.add("GOLD_INGOT");
		// A missing crafting key is set to true and saved at the end. An explicit false returns
		// here, so no recipe is registered and config.yml is not saved.
		if (defaultYamlConfiguration.get("crafting") == null){
			defaultYamlConfiguration.set("crafting",true);
		} else if (!defaultYamlConfiguration.getBoolean("crafting")){
			return;
		}

//Keycard reader lvl 1 >>>
		List<Material> keycardreader1_crafting = new ArrayList();
		// The configured list is used only when it has exactly nine entries; any other size falls
		// back to the default. An entry of x in any case becomes AIR, and other entries must match
		// a Material constant name exactly, otherwise Material.valueOf throws and the remaining
		// recipes and the save are skipped.
		if (defaultYamlConfiguration.getStringList("keycardreader1-crafting") != null && !defaultYamlConfiguration.getStringList("keycardreader1-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycardreader1-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycardreader1-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycardreader1_crafting.add(Material.AIR);
				} else {
					keycardreader1_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// The reader default holds no X entries, so each name is converted directly.
			for(String string:keycardreaderdefault_crafting) {
				keycardreader1_crafting.add(Material.valueOf(string));
			}
			// Writes the default grid into config.yml, so the next start reads it as the
			// configured list.
			defaultYamlConfiguration.set("keycardreader1-crafting",keycardreaderdefault_crafting.toArray());
		}
		// The result is a textured skull from API.getSkull, named with API.getKeycardReader for
		// this level.
		ItemStack is1 = API.getSkull("http://textures.minecraft.net/texture/27818c0f546de076042598293614789b11dd850694d5657381c4f939137f58d0");
		ItemMeta im1 = is1.getItemMeta();
		im1.setDisplayName(API.getKeycardReader(1));
		is1.setItemMeta(im1);
		// Each recipe has its own key inside the plugin namespace: keycardreader1_crafting through
		// 5, keycard1_crafting through 5, and keypad_crafting.
		NamespacedKey crafting1 = new NamespacedKey(this,"keycardreader1_crafting");
		ShapedRecipe recipe1 = new ShapedRecipe(crafting1, is1);
		// List index n maps to letter n in this row-major shape. For example, index 4 is E, the
		// centre slot, which is REDSTONE_BLOCK in the reader default.
		recipe1.shape("ABC","DEF","GHI");
		recipe1.setIngredient('A', keycardreader1_crafting.get(0));
		recipe1.setIngredient('B', keycardreader1_crafting.get(1));
		recipe1.setIngredient('C', keycardreader1_crafting.get(2));
		recipe1.setIngredient('D', keycardreader1_crafting.get(3));
		recipe1.setIngredient('E', keycardreader1_crafting.get(4));
		recipe1.setIngredient('F', keycardreader1_crafting.get(5));
		recipe1.setIngredient('G', keycardreader1_crafting.get(6));
		recipe1.setIngredient('H', keycardreader1_crafting.get(7));
		recipe1.setIngredient('I', keycardreader1_crafting.get(8));
		// The recipe is registered with the server right after its nine ingredients are set.
		Bukkit.addRecipe(recipe1);
//Keycard reader lvl 1 <<<

//Keycard reader lvl 2 >>>
		List<Material> keycardreader2_crafting = new ArrayList();
		// Same nine-entry rule as level 1, read from keycardreader2-crafting.
		if (defaultYamlConfiguration.getStringList("keycardreader2-crafting") != null && !defaultYamlConfiguration.getStringList("keycardreader2-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycardreader2-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycardreader2-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycardreader2_crafting.add(Material.AIR);
				} else {
					keycardreader2_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// The default list is shared by all five levels. Because each fallback sets index 1
			// before using it, each level gets its own colour whatever the earlier levels did.
			keycardreaderdefault_crafting.set(1,"ORANGE_STAINED_GLASS_PANE");
			for(String string:keycardreaderdefault_crafting) {
				keycardreader2_crafting.add(Material.valueOf(string));
			}
			// The written default carries this level's pane colour, because index 1 was set just
			// before.
			defaultYamlConfiguration.set("keycardreader2-crafting",keycardreaderdefault_crafting.toArray());
		}
		ItemStack is2 = API.getSkull("http://textures.minecraft.net/texture/b527f1b6f021b39a39bf92df540d7ea00765e4f3c6cb0b7e378c97347840906");
		ItemMeta im2 = is2.getItemMeta();
		im2.setDisplayName(API.getKeycardReader(2));
		is2.setItemMeta(im2);
		NamespacedKey crafting2 = new NamespacedKey(this,"keycardreader2_crafting");
		ShapedRecipe recipe2 = new ShapedRecipe(crafting2, is2);
		recipe2.shape("ABC","DEF","GHI");
		recipe2.setIngredient('A', keycardreader2_crafting.get(0));
		recipe2.setIngredient('B', keycardreader2_crafting.get(1));
		recipe2.setIngredient('C', keycardreader2_crafting.get(2));
		recipe2.setIngredient('D', keycardreader2_crafting.get(3));
		recipe2.setIngredient('E', keycardreader2_crafting.get(4));
		recipe2.setIngredient('F', keycardreader2_crafting.get(5));
		recipe2.setIngredient('G', keycardreader2_crafting.get(6));
		recipe2.setIngredient('H', keycardreader2_crafting.get(7));
		recipe2.setIngredient('I', keycardreader2_crafting.get(8));
		Bukkit.addRecipe(recipe2);
//Keycard reader lvl 2 <<<

//Keycard reader lvl 3 >>>
		List<Material> keycardreader3_crafting = new ArrayList();
		// Level 3 reader grid from keycardreader3-crafting, with the same size and name rules.
		if (defaultYamlConfiguration.getStringList("keycardreader3-crafting") != null && !defaultYamlConfiguration.getStringList("keycardreader3-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycardreader3-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycardreader3-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycardreader3_crafting.add(Material.AIR);
				} else {
					keycardreader3_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Pink pane in index 1 for the level 3 default.
			keycardreaderdefault_crafting.set(1,"PINK_STAINED_GLASS_PANE");
			for(String string:keycardreaderdefault_crafting) {
				keycardreader3_crafting.add(Material.valueOf(string));
			}
			defaultYamlConfiguration.set("keycardreader3-crafting",keycardreaderdefault_crafting.toArray());
		}
		ItemStack is3 = API.getSkull("http://textures.minecraft.net/texture/4cf76f428f1c6cdbe86cff2ab8e53c8719df77a99f62b89ed03eb603e58cd35d");
		ItemMeta im3 = is3.getItemMeta();
		im3.setDisplayName(API.getKeycardReader(3));
		is3.setItemMeta(im3);
		NamespacedKey crafting3 = new NamespacedKey(this,"keycardreader3_crafting");
		ShapedRecipe recipe3 = new ShapedRecipe(crafting3, is3);
		recipe3.shape("ABC","DEF","GHI");
		recipe3.setIngredient('A', keycardreader3_crafting.get(0));
		recipe3.setIngredient('B', keycardreader3_crafting.get(1));
		recipe3.setIngredient('C', keycardreader3_crafting.get(2));
		recipe3.setIngredient('D', keycardreader3_crafting.get(3));
		recipe3.setIngredient('E', keycardreader3_crafting.get(4));
		recipe3.setIngredient('F', keycardreader3_crafting.get(5));
		recipe3.setIngredient('G', keycardreader3_crafting.get(6));
		recipe3.setIngredient('H', keycardreader3_crafting.get(7));
		recipe3.setIngredient('I', keycardreader3_crafting.get(8));
		Bukkit.addRecipe(recipe3);
//Keycard reader lvl 3 <<<

//Keycard reader lvl 4 >>>
		List<Material> keycardreader4_crafting = new ArrayList();
		// Level 4 reader grid from keycardreader4-crafting.
		if (defaultYamlConfiguration.getStringList("keycardreader4-crafting") != null && !defaultYamlConfiguration.getStringList("keycardreader4-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycardreader4-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycardreader4-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycardreader4_crafting.add(Material.AIR);
				} else {
					keycardreader4_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Red pane in index 1 for the level 4 default.
			keycardreaderdefault_crafting.set(1,"RED_STAINED_GLASS_PANE");
			for(String string:keycardreaderdefault_crafting) {
				keycardreader4_crafting.add(Material.valueOf(string));
			}
			defaultYamlConfiguration.set("keycardreader4-crafting",keycardreaderdefault_crafting.toArray());
		}
		ItemStack is4 = API.getSkull("http://textures.minecraft.net/texture/d5b7872c307396a588d60be13486121735532e619ea2ab3fd4d85684aad4a03");
		ItemMeta im4 = is4.getItemMeta();
		im4.setDisplayName(API.getKeycardReader(4));
		is4.setItemMeta(im4);
		NamespacedKey crafting4 = new NamespacedKey(this,"keycardreader4_crafting");
		ShapedRecipe recipe4 = new ShapedRecipe(crafting4, is4);
		recipe4.shape("ABC","DEF","GHI");
		recipe4.setIngredient('A', keycardreader4_crafting.get(0));
		recipe4.setIngredient('B', keycardreader4_crafting.get(1));
		recipe4.setIngredient('C', keycardreader4_crafting.get(2));
		recipe4.setIngredient('D', keycardreader4_crafting.get(3));
		recipe4.setIngredient('E', keycardreader4_crafting.get(4));
		recipe4.setIngredient('F', keycardreader4_crafting.get(5));
		recipe4.setIngredient('G', keycardreader4_crafting.get(6));
		recipe4.setIngredient('H', keycardreader4_crafting.get(7));
		recipe4.setIngredient('I', keycardreader4_crafting.get(8));
		Bukkit.addRecipe(recipe4);
//Keycard reader lvl 4 <<<

//Keycard reader lvl 5 >>>
		List<Material> keycardreader5_crafting = new ArrayList();
		// Level 5 reader grid from keycardreader5-crafting.
		if (defaultYamlConfiguration.getStringList("keycardreader5-crafting") != null && !defaultYamlConfiguration.getStringList("keycardreader5-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycardreader5-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycardreader5-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycardreader5_crafting.add(Material.AIR);
				} else {
					keycardreader5_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Purple pane in index 1 for the level 5 default.
			keycardreaderdefault_crafting.set(1,"PURPLE_STAINED_GLASS_PANE");
			for(String string:keycardreaderdefault_crafting) {
				keycardreader5_crafting.add(Material.valueOf(string));
			}
			defaultYamlConfiguration.set("keycardreader5-crafting",keycardreaderdefault_crafting.toArray());
		}
		// As with the other reader levels, the skull's texture URL is the only thing that tells
		// this item apart visually, and its name comes from API.getKeycardReader(5).
		ItemStack is5 = API.getSkull("http://textures.minecraft.net/texture/70af9ab45256fa337ed79b309906bcc960e86f02630a820cfb84de7ce07fec0f");
		ItemMeta im5 = is5.getItemMeta();
		im5.setDisplayName(API.getKeycardReader(5));
		is5.setItemMeta(im5);
		NamespacedKey crafting5 = new NamespacedKey(this,"keycardreader5_crafting");
		ShapedRecipe recipe5 = new ShapedRecipe(crafting5, is5);
		recipe5.shape("ABC","DEF","GHI");
		recipe5.setIngredient('A', keycardreader5_crafting.get(0));
		recipe5.setIngredient('B', keycardreader5_crafting.get(1));
		recipe5.setIngredient('C', keycardreader5_crafting.get(2));
		recipe5.setIngredient('D', keycardreader5_crafting.get(3));
		recipe5.setIngredient('E', keycardreader5_crafting.get(4));
		recipe5.setIngredient('F', keycardreader5_crafting.get(5));
		recipe5.setIngredient('G', keycardreader5_crafting.get(6));
		recipe5.setIngredient('H', keycardreader5_crafting.get(7));
		recipe5.setIngredient('I', keycardreader5_crafting.get(8));
		Bukkit.addRecipe(recipe5);
//Keycard reader lvl 5 <<<

//Keycards lvl 1 >>>>
		List<Material> keycard1_crafting = new ArrayList();
		// Keycard grids follow the same rule: exactly nine entries, x becomes AIR, and other names
		// must be exact Material names.
		if (defaultYamlConfiguration.getStringList("keycard1-crafting") != null && !defaultYamlConfiguration.getStringList("keycard1-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycard1-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycard1-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycard1_crafting.add(Material.AIR);
				} else {
					keycard1_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// The keycard default does contain X entries, so this fallback, unlike the reader one,
			// maps them to AIR.
			for(String string:keycarddefault_crafting) {
				if (string.equalsIgnoreCase("x")){
					keycard1_crafting.add(Material.AIR);
				} else {
					keycard1_crafting.add(Material.valueOf(string));
				}
			}
			// Saved with the literal X strings, which the x check turns into AIR on later reads.
			defaultYamlConfiguration.set("keycard1-crafting",keycarddefault_crafting.toArray());
		}
		// A keycard is plain paper. Only its display name and lore mark it as a keycard of a given
		// level.
		ItemStack itemStack1 = new ItemStack(Material.PAPER);
		ItemMeta meta1 = itemStack1.getItemMeta();
		meta1.setDisplayName(API.getKeycard(1));
		List<String> lore1 = new ArrayList<>();
		// The first lore line is fixed text; the second comes from API.getKeycardLore.
		lore1.add("§eUnlimited uses");
		lore1.add(API.getKeycardLore());
		meta1.setLore(lore1);
		itemStack1.setItemMeta(meta1);
		// The key for keycard level 1 is named with the same pattern as the reader keys.
		NamespacedKey key = new NamespacedKey(this,"keycard1_crafting");
		ShapedRecipe recipe = new ShapedRecipe(key, itemStack1);
		recipe.shape("ABC","DEF","GHI");
		recipe.setIngredient('A', keycard1_crafting.get(0));
		recipe.setIngredient('B', keycard1_crafting.get(1));
		recipe.setIngredient('C', keycard1_crafting.get(2));
		recipe.setIngredient('D', keycard1_crafting.get(3));
		recipe.setIngredient('E', keycard1_crafting.get(4));
		recipe.setIngredient('F', keycard1_crafting.get(5));
		recipe.setIngredient('G', keycard1_crafting.get(6));
		recipe.setIngredient('H', keycard1_crafting.get(7));
		recipe.setIngredient('I', keycard1_crafting.get(8));
		Bukkit.addRecipe(recipe);
//Keycards lvl 1 <<<<

//Keycards lvl 2 >>>>
		List<Material> keycard2_crafting = new ArrayList();
		// Level 2 keycard grid from keycard2-crafting.
		if (defaultYamlConfiguration.getStringList("keycard2-crafting") != null && !defaultYamlConfiguration.getStringList("keycard2-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycard2-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycard2-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycard2_crafting.add(Material.AIR);
				} else {
					keycard2_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Index 2 is recoloured here. Like the reader list, this shared default is reset in
			// place for each level before it is used.
			keycarddefault_crafting.set(2,"ORANGE_STAINED_GLASS_PANE");
			for(String string:keycarddefault_crafting) {
				if (string.equalsIgnoreCase("x")){
					keycard2_crafting.add(Material.AIR);
				} else {
					keycard2_crafting.add(Material.valueOf(string));
				}
			}
			defaultYamlConfiguration.set("keycard2-crafting",keycarddefault_crafting.toArray());
		}
		ItemStack itemStack2 = new ItemStack(Material.PAPER);
		ItemMeta meta2 = itemStack2.getItemMeta();
		// The display name comes from API.getKeycard(2); the lore lines are the same as for level
		// 1.
		meta2.setDisplayName(API.getKeycard(2));
		List<String> lore2 = new ArrayList<>();
		lore2.add("§eUnlimited uses");
		lore2.add(API.getKeycardLore());
		meta2.setLore(lore2);
		itemStack2.setItemMeta(meta2);
		NamespacedKey key2 = new NamespacedKey(this,"keycard2_crafting");
		ShapedRecipe keycardRecipe2 = new ShapedRecipe(key2, itemStack2);
		keycardRecipe2.shape("ABC","DEF","GHI");
		keycardRecipe2.setIngredient('A', keycard2_crafting.get(0));
		keycardRecipe2.setIngredient('B', keycard2_crafting.get(1));
		keycardRecipe2.setIngredient('C', keycard2_crafting.get(2));
		keycardRecipe2.setIngredient('D', keycard2_crafting.get(3));
		keycardRecipe2.setIngredient('E', keycard2_crafting.get(4));
		keycardRecipe2.setIngredient('F', keycard2_crafting.get(5));
		keycardRecipe2.setIngredient('G', keycard2_crafting.get(6));
		keycardRecipe2.setIngredient('H', keycard2_crafting.get(7));
		keycardRecipe2.setIngredient('I', keycard2_crafting.get(8));
		Bukkit.addRecipe(keycardRecipe2);
//Keycards lvl 2 <<<<

//Keycards lvl 3 >>>>
		List<Material> keycard3_crafting = new ArrayList();
		// Level 3 keycard grid from keycard3-crafting.
		if (defaultYamlConfiguration.getStringList("keycard3-crafting") != null && !defaultYamlConfiguration.getStringList("keycard3-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycard3-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycard3-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycard3_crafting.add(Material.AIR);
				} else {
					keycard3_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Pink pane in index 2 for the level 3 keycard default.
			keycarddefault_crafting.set(2,"PINK_STAINED_GLASS_PANE");
			for(String string:keycarddefault_crafting) {
				if (string.equalsIgnoreCase("x")){
					keycard3_crafting.add(Material.AIR);
				} else {
					keycard3_crafting.add(Material.valueOf(string));
				}
			}
			defaultYamlConfiguration.set("keycard3-crafting",keycarddefault_crafting.toArray());
		}
		ItemStack itemStack3 = new ItemStack(Material.PAPER);
		ItemMeta meta3 = itemStack3.getItemMeta();
		meta3.setDisplayName(API.getKeycard(3));
		List<String> lore3 = new ArrayList<>();
		lore3.add("§eUnlimited uses");
		lore3.add(API.getKeycardLore());
		meta3.setLore(lore3);
		itemStack3.setItemMeta(meta3);
		NamespacedKey key3 = new NamespacedKey(this,"keycard3_crafting");
		ShapedRecipe keycardRecipe3 = new ShapedRecipe(key3, itemStack3);
		keycardRecipe3.shape("ABC","DEF","GHI");
		keycardRecipe3.setIngredient('A', keycard3_crafting.get(0));
		keycardRecipe3.setIngredient('B', keycard3_crafting.get(1));
		keycardRecipe3.setIngredient('C', keycard3_crafting.get(2));
		keycardRecipe3.setIngredient('D', keycard3_crafting.get(3));
		keycardRecipe3.setIngredient('E', keycard3_crafting.get(4));
		keycardRecipe3.setIngredient('F', keycard3_crafting.get(5));
		keycardRecipe3.setIngredient('G', keycard3_crafting.get(6));
		keycardRecipe3.setIngredient('H', keycard3_crafting.get(7));
		keycardRecipe3.setIngredient('I', keycard3_crafting.get(8));
		Bukkit.addRecipe(keycardRecipe3);
//Keycards lvl 3 <<<<

//Keycards lvl 4 >>>>
		List<Material> keycard4_crafting = new ArrayList();
		// Level 4 keycard grid from keycard4-crafting.
		if (defaultYamlConfiguration.getStringList("keycard4-crafting") != null && !defaultYamlConfiguration.getStringList("keycard4-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycard4-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycard4-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycard4_crafting.add(Material.AIR);
				} else {
					keycard4_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Red pane in index 2 for the level 4 keycard default.
			keycarddefault_crafting.set(2,"RED_STAINED_GLASS_PANE");
			for(String string:keycarddefault_crafting) {
				if (string.equalsIgnoreCase("x")){
					keycard4_crafting.add(Material.AIR);
				} else {
					keycard4_crafting.add(Material.valueOf(string));
				}
			}
			defaultYamlConfiguration.set("keycard4-crafting",keycarddefault_crafting.toArray());
		}
		ItemStack itemStack4 = new ItemStack(Material.PAPER);
		ItemMeta meta4 = itemStack4.getItemMeta();
		meta4.setDisplayName(API.getKeycard(4));
		List<String> lore4 = new ArrayList<>();
		lore4.add("§eUnlimited uses");
		lore4.add(API.getKeycardLore());
		meta4.setLore(lore4);
		itemStack4.setItemMeta(meta4);
		NamespacedKey key4 = new NamespacedKey(this,"keycard4_crafting");
		ShapedRecipe keycardRecipe4 = new ShapedRecipe(key4, itemStack4);
		keycardRecipe4.shape("ABC","DEF","GHI");
		keycardRecipe4.setIngredient('A', keycard4_crafting.get(0));
		keycardRecipe4.setIngredient('B', keycard4_crafting.get(1));
		keycardRecipe4.setIngredient('C', keycard4_crafting.get(2));
		keycardRecipe4.setIngredient('D', keycard4_crafting.get(3));
		keycardRecipe4.setIngredient('E', keycard4_crafting.get(4));
		keycardRecipe4.setIngredient('F', keycard4_crafting.get(5));
		keycardRecipe4.setIngredient('G', keycard4_crafting.get(6));
		keycardRecipe4.setIngredient('H', keycard4_crafting.get(7));
		keycardRecipe4.setIngredient('I', keycard4_crafting.get(8));
		Bukkit.addRecipe(keycardRecipe4);
//Keycards lvl 4 <<<<

//Keycards lvl 5 >>>>
		List<Material> keycard5_crafting = new ArrayList();
		// Level 5 keycard grid from keycard5-crafting.
		if (defaultYamlConfiguration.getStringList("keycard5-crafting") != null && !defaultYamlConfiguration.getStringList("keycard5-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keycard5-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keycard5-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keycard5_crafting.add(Material.AIR);
				} else {
					keycard5_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// Purple pane in index 2 for the level 5 keycard default.
			keycarddefault_crafting.set(2,"PURPLE_STAINED_GLASS_PANE");
			for(String string:keycarddefault_crafting) {
				if (string.equalsIgnoreCase("x")){
					keycard5_crafting.add(Material.AIR);
				} else {
					keycard5_crafting.add(Material.valueOf(string));
				}
			}
			defaultYamlConfiguration.set("keycard5-crafting",keycarddefault_crafting.toArray());
		}
		ItemStack itemStack5 = new ItemStack(Material.PAPER);
		ItemMeta meta5 = itemStack5.getItemMeta();
		meta5.setDisplayName(API.getKeycard(5));
		List<String> lore5 = new ArrayList<>();
		lore5.add("§eUnlimited uses");
		lore5.add(API.getKeycardLore());
		meta5.setLore(lore5);
		itemStack5.setItemMeta(meta5);
		NamespacedKey key5 = new NamespacedKey(this,"keycard5_crafting");
		ShapedRecipe keycardRecipe5 = new ShapedRecipe(key5, itemStack5);
		keycardRecipe5.shape("ABC","DEF","GHI");
		keycardRecipe5.setIngredient('A', keycard5_crafting.get(0));
		keycardRecipe5.setIngredient('B', keycard5_crafting.get(1));
		keycardRecipe5.setIngredient('C', keycard5_crafting.get(2));
		keycardRecipe5.setIngredient('D', keycard5_crafting.get(3));
		keycardRecipe5.setIngredient('E', keycard5_crafting.get(4));
		keycardRecipe5.setIngredient('F', keycard5_crafting.get(5));
		keycardRecipe5.setIngredient('G', keycard5_crafting.get(6));
		keycardRecipe5.setIngredient('H', keycard5_crafting.get(7));
		keycardRecipe5.setIngredient('I', keycard5_crafting.get(8));
		Bukkit.addRecipe(keycardRecipe5);
//Keycards lvl 5 <<<<

//Keypad >>>>
		List<Material> keypad_crafting = new ArrayList();
		// Keypad grid from keypad-crafting, with the same nine-entry and name rules as the other
		// recipes.
		if (defaultYamlConfiguration.getStringList("keypad-crafting") != null && !defaultYamlConfiguration.getStringList("keypad-crafting").isEmpty() && defaultYamlConfiguration.getStringList("keypad-crafting").size() == 9){
			for(String string:defaultYamlConfiguration.getStringList("keypad-crafting")) {
				if (string.equalsIgnoreCase("x")){
					keypad_crafting.add(Material.AIR);
				} else {
					keypad_crafting.add(Material.valueOf(string));
				}
			}
		} else {
			// The keypad default holds no X entries, but the same x check runs on it.
			for(String string:keypaddefault_crafting) {
				if (string.equalsIgnoreCase("x")){
					keypad_crafting.add(Material.AIR);
				} else {
					keypad_crafting.add(Material.valueOf(string));
				}
			}
			defaultYamlConfiguration.set("keypad-crafting",keypaddefault_crafting.toArray());
		}
		// The keypad item is a textured skull with a fixed display name, not one built through API
		// as the reader names are.
		ItemStack itemKS = API.getSkull("http://textures.minecraft.net/texture/929f76da5930535aca60735ab6fb8fa9a2d4d9ad9518912d112d785c2994f870");
		ItemMeta metaKP = itemKS.getItemMeta();
		metaKP.setDisplayName("§6§lKeyPad");
		itemKS.setItemMeta(metaKP);
		NamespacedKey keypad = new NamespacedKey(this,"keypad_crafting");
		ShapedRecipe recipeKP = new ShapedRecipe(keypad, itemKS);
		recipeKP.shape("ABC","DEF","GHI");
		recipeKP.setIngredient('A', keypad_crafting.get(0));
		recipeKP.setIngredient('B', keypad_crafting.get(1));
		recipeKP.setIngredient('C', keypad_crafting.get(2));
		recipeKP.setIngredient('D', keypad_crafting.get(3));
		recipeKP.setIngredient('E', keypad_crafting.get(4));
		recipeKP.setIngredient('F', keypad_crafting.get(5));
		recipeKP.setIngredient('G', keypad_crafting.get(6));
		recipeKP.setIngredient('H', keypad_crafting.get(7));
		recipeKP.setIngredient('I', keypad_crafting.get(8));
		// This is the last recipe. Only after it is the configuration, with all its filled-in
		// defaults, written to disk.
		Bukkit.addRecipe(recipeKP);
		// One save covers the crafting flag and every default written above. If the write fails,
		// the stack trace is printed, and the recipes stay registered for this run.
		try {
			defaultYamlConfiguration.save(defaultconfig);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	
}
