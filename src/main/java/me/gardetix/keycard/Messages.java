/*
 * Holds every player-facing message and item name as a public static string with a built-in
 * default, and writes placed keycard readers and keypads to data.yml. loadMessages replaces each
 * string with the matching lang.yml entry where one exists, and saveMessages writes all current
 * strings back as a complete file. update writes only the master keycard name into the existing
 * lang.yml. The three save methods for readers and keypads each store one entry under
 * keycardList.<Main.id> and then advance that shared counter, so every placement gets its own key.
 */
package me.gardetix.keycard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * All state here is static and mutable, so a value set by loadMessages is what every later reader
 * of these fields sees, until the next load or until something else assigns it.
 */
public class Messages {
	
	/**
	 * The texts use & colour codes, and tokens such as %LEVEL% or %PLAYER% stay in the stored text
	 * as they are; nothing in this class substitutes them.
	 */
	public static String keycard1 = "&6&lKeycard Level 1";
	public static String keycard2 = "&6&lKeycard Level 2";
	public static String keycard3 = "&6&lKeycard Level 3";
	public static String keycard4 = "&6&lKeycard Level 4";
	public static String keycard5 = "&6&lKeycard Level 5";
	public static String keycardreader1 = "&6&lKeycard Reader Level 1";
	public static String keycardreader2 = "&6&lKeycard Reader Level 2";
	public static String keycardreader3 = "&6&lKeycard Reader Level 3";
	public static String keycardreader4 = "&6&lKeycard Reader Level 4";
	public static String keycardreader5 = "&6&lKeycard Reader Level 5";
	/**
	 * Lore line for keycard items; lang.yml stores it under the Items section rather than
	 * Messages.
	 */
	public static String keycardlore = "&eUse this card in a keycard reader";
	public static String nonpermission = "&cYou don't have permission!";
	public static String keycardreaderplaced = "&6Keycard Reader Placed";
	public static String keypadplaced = "&6KeyPad Placed";
	public static String readernotplaced = "&cKeycard Reader Not Placed. Don't place Reader in redstone blocks!";
	public static String placeonlywall = "&cYou can only place in a wall!";
	public static String keycardinvalid = "&cKeycard invalid";
	/**
	 * The %LEVEL% token is part of the stored text, so a lang.yml replacement that drops it also
	 * drops the level from the message.
	 */
	public static String needslevelormore = "&cNeeds level &l%LEVEL%&c or more";
	public static String needslevelonly = "&cNeeds level &l%LEVEL%&c only";
	public static String needscustomkeycard = "&cNeeds custom keycard only";
	/**
	 * Carries four tokens, %LEVEL% plus %LOCX%, %LOCY% and %LOCZ%; the custom-reader variant on
	 * the next line has %NAME% in place of %LEVEL%.
	 */
	public static String explodekeycard = "&fYour keycard reader level %LEVEL% exploded at coordinates X: %LOCX%, Y: %LOCY%, Z: %LOCZ%";
	public static String explodecustomkeycard = "&fYour keycard reader level %NAME% exploded at coordinates X: %LOCX%, Y: %LOCY%, Z: %LOCZ%";
	public static String explodekeypad = "&fYour keyPad exploded at coordinates X: %LOCX%, Y: %LOCY%, Z: %LOCZ%";
	public static String changed = "&a&lChanged";
	public static String removed = "&c&lRemoved";
	public static String givved = "&a&lGivved";
	public static String setnewpassword = "&6Set a new password";
	public static String accessallowed = "&aAccess allowed";
	public static String accessdenied = "&cAccess denied";
	public static String passwordsetted = "&a&lPassword set correctly.";
	public static String nokeycardinlist = "&cThere are no keycard readers";
	public static String listofkeycard = "&6&lList of Keycard Reader:";
	/**
	 * List-entry template: %NUM% and the three location tokens appear in all three entry variants,
	 * and %LEVEL% or %NAME% tells a level reader from a custom one.
	 */
	public static String elementlistreader = "&e&l%NUM% | &rKeycard Reader Level %LEVEL% &e&l| Location: %LOCX% %LOCY% %LOCZ%";
	public static String elementlistcustomreader = "&e&l%NUM% | &rKeycard Reader %NAME% &e&l| Location: %LOCX% %LOCY% %LOCZ%";
	public static String elementlistkeypad = "&e&l%NUM% | &rKeyPad &e&l| Location: %LOCX% %LOCY% %LOCZ%";
	public static String configreloaded = "&aConfig reloaded";
	/**
	 * %NUM% here is a count of removed readers, not a list index as in the entry templates above.
	 */
	public static String keycardfixed = "&f%NUM% Keycard Readers have been removed.";
	public static String wrongargumentgive = "&cWrong arguments. &cType /keycard give <keycardname> [uses] [player]";
	public static String wrongargumentcustomgive = "&cWrong arguments. &cType /keycard customgive <keycardname>";
	public static String wrongargumentremove = "&cWrong arguments. &cType /keycard remove <index/all>";
	public static String readergivved = "&6Given &cKeycard Reader Level %LEVEL% &6to &c%PLAYER%";
	public static String keypadgivved = "&6Given &cKeyPad &6to &c%PLAYER%";
	public static String keycardgivved = "&6Given &cKeycard Level %LEVEL% &6to &c%PLAYER%";
	public static String wrongargumentgivevalidname = "&cWrong arguments. Use a valid keycard name!";
	public static String customreadergivved = "&6Given &cKeycard Reader '%NAME%' &6to &c%PLAYER%";
	public static String keycardremovedall = "&fAll keycard readers have been removed.";
	public static String usenumber = "&cUse a NUMBER or Player";
	public static String removekeycard = "§fKeycard Reader Level %LEVEL% removed successfully.";
	public static String removecustomkeycard = "&fKeycard Reader '%NAME%' removed successfully.";
	public static String removekeypad = "&fKeyPad removed successfully.";
	/**
	 * Holds both %LEVEL% and %USES% as well as %PLAYER%.
	 */
	public static String keycardgivvedwithuses = "&6Given &cKeycard Level %LEVEL% &6with &c&l%USES%§6 uses to §c%PLAYER%";
	public static String incorrectcommand = "&cIncorrect Command. Type /keycard help";
	public static String keycardreadernotfound = "&cKeycard Reader not found!";
	public static String playernotfound = "&cPlayer not found!";
	/**
	 * Name of the master keycard item; it maps to Items.keycard-master, the one key that update
	 * also writes.
	 */
	public static String keycardmaster = "&b&lMaster Keycard";
	
	/**
	 * Reads lang.yml and overwrites each field with its configured text, keeping the field's
	 * current value whenever the key is absent.
	 */
	public static void loadMessages(Main plugin)
	  {
	    // A missing lang.yml is read by Bukkit's loadConfiguration as an empty configuration, so
	    // in that case every field keeps its current value.
	    File messageconfig = new File(plugin.getDataFolder(), "lang.yml");
	    YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(messageconfig);
	    // The fallback passed to getString is the field's current value, not the literal default.
	    // If a key is deleted from the file after an earlier load, the earlier loaded text stays
	    // in place rather than reverting to the built-in string.
	    keycard1 = yamlConfiguration.getString("Items.keycard-1", keycard1);
	    keycard2 = yamlConfiguration.getString("Items.keycard-2", keycard2);
	    keycard3 = yamlConfiguration.getString("Items.keycard-3", keycard3);
	    keycard4 = yamlConfiguration.getString("Items.keycard-4", keycard4);
	    keycard5 = yamlConfiguration.getString("Items.keycard-5", keycard5);
	    keycardreader1 = yamlConfiguration.getString("Items.keycard-reader-1", keycardreader1);
	    keycardreader2 = yamlConfiguration.getString("Items.keycard-reader-2", keycardreader2);
	    keycardreader3 = yamlConfiguration.getString("Items.keycard-reader-3", keycardreader3);
	    keycardreader4 = yamlConfiguration.getString("Items.keycard-reader-4", keycardreader4);
	    keycardreader5 = yamlConfiguration.getString("Items.keycard-reader-5", keycardreader5);
	    keycardlore = yamlConfiguration.getString("Items.keycard-lore", keycardlore);
	    nonpermission = yamlConfiguration.getString("Messages.non-permission", nonpermission);
	    keycardreaderplaced = yamlConfiguration.getString("Messages.keycard-reader-placed", keycardreaderplaced);
	    keypadplaced = yamlConfiguration.getString("Messages.keypad-placed", keypadplaced);
	    readernotplaced = yamlConfiguration.getString("Messages.reader-not-placed", readernotplaced);
	    placeonlywall = yamlConfiguration.getString("Messages.place-only-wall", placeonlywall);
	    keycardinvalid = yamlConfiguration.getString("Messages.keycard-invalid", keycardinvalid);
	    needslevelormore = yamlConfiguration.getString("Messages.needs-level-or-more", needslevelormore);
	    needslevelonly = yamlConfiguration.getString("Messages.needs-level-only", needslevelonly);
	    needscustomkeycard = yamlConfiguration.getString("Messages.needs-custom-keycard", needscustomkeycard);
	    explodekeycard = yamlConfiguration.getString("Messages.explode-keycard", explodekeycard);
	    explodecustomkeycard = yamlConfiguration.getString("Messages.explode-custom-keycard", explodecustomkeycard);
	    explodekeypad = yamlConfiguration.getString("Messages.explode-keypad", explodekeypad);
	    changed = yamlConfiguration.getString("Messages.changed", changed);
	    removed = yamlConfiguration.getString("Messages.removed", removed);
	    givved = yamlConfiguration.getString("Messages.givved", givved);
	    setnewpassword = yamlConfiguration.getString("Messages.set-new-password", setnewpassword);
	    accessallowed = yamlConfiguration.getString("Messages.access-allowed", accessallowed);
	    accessdenied = yamlConfiguration.getString("Messages.access-denied", accessdenied);
	    passwordsetted = yamlConfiguration.getString("Messages.password-setted", passwordsetted);
	    nokeycardinlist = yamlConfiguration.getString("Messages.no-keycard-in-list", nokeycardinlist);
	    listofkeycard = yamlConfiguration.getString("Messages.list-of-keycard", listofkeycard);
	    elementlistreader = yamlConfiguration.getString("Messages.element-list-reader", elementlistreader);
	    elementlistcustomreader = yamlConfiguration.getString("Messages.element-list-custom-reader", elementlistcustomreader);
	    elementlistkeypad = yamlConfiguration.getString("Messages.element-list-keypad", elementlistkeypad);
	    configreloaded = yamlConfiguration.getString("Messages.config-reloaded", configreloaded);
	    keycardfixed = yamlConfiguration.getString("Messages.keycard-fixed", keycardfixed);
	    wrongargumentgive = yamlConfiguration.getString("Messages.wrong-argument-give", wrongargumentgive);
	    wrongargumentcustomgive = yamlConfiguration.getString("Messages.wrong-argument-custom-give", wrongargumentcustomgive);
	    wrongargumentremove = yamlConfiguration.getString("Messages.wrong-argument-remove", wrongargumentremove);
	    readergivved = yamlConfiguration.getString("Messages.reader-givved", readergivved);
	    keypadgivved = yamlConfiguration.getString("Messages.keypad-givved", keypadgivved);
    	keycardgivved = yamlConfiguration.getString("Messages.keycard-givved", keycardgivved);
    	wrongargumentgivevalidname = yamlConfiguration.getString("Messages.wrong-argument-give-valid-name", wrongargumentgivevalidname);
    	customreadergivved = yamlConfiguration.getString("Messages.custom-reader-givved", customreadergivved);
    	keycardremovedall = yamlConfiguration.getString("Messages.keycard-removed-all", keycardremovedall);
    	usenumber = yamlConfiguration.getString("Messages.use-number", usenumber);
    	removekeycard = yamlConfiguration.getString("Messages.remove-keycard", removekeycard);
    	removecustomkeycard = yamlConfiguration.getString("Messages.remove-custom-keycard", removecustomkeycard);
    	removekeypad = yamlConfiguration.getString("Messages.remove-keypad", removekeypad);
    	keycardgivvedwithuses = yamlConfiguration.getString("Messages.keycard-givved-with-uses", keycardgivvedwithuses);
    	incorrectcommand = yamlConfiguration.getString("Messages.incorrect-command", incorrectcommand);
    	keycardreadernotfound = yamlConfiguration.getString("Messages.keycard-reader-not-found", keycardreadernotfound);
    	playernotfound = yamlConfiguration.getString("Messages.player-not-found", playernotfound);
    	keycardmaster = yamlConfiguration.getString("Items.keycard-master", keycardmaster);
	    // Writes the configuration that was just read back to the same file; the fields have
	    // already been assigned by this point, so a failed save still leaves the loaded texts in
	    // use.
	    try
	    {
	      yamlConfiguration.save(messageconfig);
	    }
	    catch (IOException e) {
	      // An IOException is only printed, and loadMessages returns normally.
	      e.printStackTrace();
	    }
	  }
	
	/**
	 * Writes every current field value to lang.yml, with the same key names that loadMessages
	 * reads.
	 */
	public static void saveMessages(Main plugin)
	  {
	    File messageconfig = new File(plugin.getDataFolder(), "lang.yml");
	    // Starts from an empty configuration rather than from the file, so the saved lang.yml
	    // holds exactly the keys set below and any other key in the old file is dropped.
	    YamlConfiguration yamlConfiguration = new YamlConfiguration();
	    
	    // Each key here must match the path used in loadMessages exactly; a renamed path on one
	    // side would make the value written here never be read back.
	    yamlConfiguration.set("Items.keycard-1", keycard1);
	    yamlConfiguration.set("Items.keycard-2", keycard2);
	    yamlConfiguration.set("Items.keycard-3", keycard3);
	    yamlConfiguration.set("Items.keycard-4", keycard4);
	    yamlConfiguration.set("Items.keycard-5", keycard5);
	    yamlConfiguration.set("Items.keycard-reader-1", keycardreader1);
	    yamlConfiguration.set("Items.keycard-reader-2", keycardreader2);
	    yamlConfiguration.set("Items.keycard-reader-3", keycardreader3);
	    yamlConfiguration.set("Items.keycard-reader-4", keycardreader4);
	    yamlConfiguration.set("Items.keycard-reader-5", keycardreader5);
	    yamlConfiguration.set("Items.keycard-lore", keycardlore);
	    yamlConfiguration.set("Messages.non-permission", nonpermission);
	    yamlConfiguration.set("Messages.keycard-reader-placed", keycardreaderplaced);
	    yamlConfiguration.set("Messages.keypad-placed", keypadplaced);
	    yamlConfiguration.set("Messages.reader-not-placed", readernotplaced);
	    yamlConfiguration.set("Messages.place-only-wall", placeonlywall);
	    yamlConfiguration.set("Messages.keycard-invalid", keycardinvalid);
	    yamlConfiguration.set("Messages.needs-level-or-more", needslevelormore);
	    yamlConfiguration.set("Messages.needs-level-only", needslevelonly);
	    yamlConfiguration.set("Messages.needs-custom-keycard", needscustomkeycard);
	    yamlConfiguration.set("Messages.explode-keycard", explodekeycard);
	    yamlConfiguration.set("Messages.explode-custom-keycard", explodecustomkeycard);
	    yamlConfiguration.set("Messages.explode-keypad", explodekeypad);
	    yamlConfiguration.set("Messages.changed", changed);
	    yamlConfiguration.set("Messages.removed", removed);
	    yamlConfiguration.set("Messages.givved", givved);
	    yamlConfiguration.set("Messages.set-new-password", setnewpassword);
	    yamlConfiguration.set("Messages.access-allowed", accessallowed);
	    yamlConfiguration.set("Messages.access-denied", accessdenied);
	    yamlConfiguration.set("Messages.password-setted", passwordsetted);
	    yamlConfiguration.set("Messages.no-keycard-in-list", nokeycardinlist);
	    yamlConfiguration.set("Messages.list-of-keycard", listofkeycard);
	    yamlConfiguration.set("Messages.element-list-reader", elementlistreader);
	    yamlConfiguration.set("Messages.element-list-custom-reader", elementlistcustomreader);
	    yamlConfiguration.set("Messages.element-list-keypad", elementlistkeypad);
	    yamlConfiguration.set("Messages.config-reloaded", configreloaded);
	    yamlConfiguration.set("Messages.keycard-fixed", keycardfixed);
	    yamlConfiguration.set("Messages.wrong-argument-give", wrongargumentgive);
	    yamlConfiguration.set("Messages.wrong-argument-custom-give", wrongargumentcustomgive);
	    yamlConfiguration.set("Messages.wrong-argument-remove", wrongargumentremove);
	    yamlConfiguration.set("Messages.reader-givved", readergivved);
	    yamlConfiguration.set("Messages.keypad-givved", keypadgivved);
	    yamlConfiguration.set("Messages.keycard-givved", keycardgivved);
	    yamlConfiguration.set("Messages.wrong-argument-give-valid-name", wrongargumentgivevalidname);
	    yamlConfiguration.set("Messages.custom-reader-givved", customreadergivved);
	    yamlConfiguration.set("Messages.keycard-removed-all", keycardremovedall);
	    yamlConfiguration.set("Messages.use-number", usenumber);
	    yamlConfiguration.set("Messages.remove-keycard", removekeycard);
	    yamlConfiguration.set("Messages.remove-custom-keycard", removecustomkeycard);
	    yamlConfiguration.set("Messages.remove-keypad", removekeypad);
	    yamlConfiguration.set("Messages.keycard-givved-with-uses", keycardgivvedwithuses);
	    yamlConfiguration.set("Messages.incorrect-command", incorrectcommand);
	    yamlConfiguration.set("Messages.keycard-reader-not-found", keycardreadernotfound);
	    yamlConfiguration.set("Messages.player-not-found", playernotfound);
	    yamlConfiguration.set("Items.keycard-master", keycardmaster);
	    try
	    {
	      // Overwrites lang.yml whole; an IOException is printed and the file may be left as it
	      // was.
	      yamlConfiguration.save(messageconfig);
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	  }
	/**
	 * Adds the Items.keycard-master value to lang.yml and keeps the rest of the file.
	 */
	public static void update(Main plugin) {
        	File messageconfig = new File(plugin.getDataFolder(), "lang.yml");
	    // Starts from the lang.yml that is there, so its other keys are saved back unchanged.
	    YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(messageconfig);
	    // Writes the field's current value, so if update runs after loadMessages it keeps a master
	    // keycard name already read from the file, and if it runs before, it writes the built-in
	    // default.
	    yamlConfiguration.set("Items.keycard-master", keycardmaster);
      
	    try
	    {
	      yamlConfiguration.save(messageconfig);
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	  }
	
	/**
	 * Records a level-based keycard reader in data.yml under the next free id. The entry has the
	 * reader block position, the wall position, the owner's name, the level, and the Greater and
	 * Public flags.
	 */
	public static void saveKeycardReader(int level, Location loc, Location wall, Player owner)
	  {
	    // data.yml is loaded fresh on every call, so entries already in the file are carried over
	    // and only the new entry is added.
	    File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
	    YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
	    
	    // Each position is kept as four strings: block X, Y and Z, then the world name. For
	    // example, a location at 10.7, 64.0, -3.2 in world "world" becomes "10", "64", "-4",
	    // "world", because block coordinates are floored.
	    List<String> locArray = new ArrayList<>();
	    locArray.add(0, String.valueOf(loc.getBlockX()));
	    locArray.add(1, String.valueOf(loc.getBlockY()));
	    locArray.add(2, String.valueOf(loc.getBlockZ()));
	    // getWorld() must be non-null for both locations, otherwise getName() throws before
	    // anything is saved and Main.id is not advanced.
	    locArray.add(3, loc.getWorld().getName());
	    List<String> wallArray = new ArrayList<>();
	    wallArray.add(0, String.valueOf(wall.getBlockX()));
	    wallArray.add(1, String.valueOf(wall.getBlockY()));
	    wallArray.add(2, String.valueOf(wall.getBlockZ()));
	    wallArray.add(3, wall.getWorld().getName());
	    
	    // The entry key is the current value of the shared Main.id counter, so the same id must
	    // not already be in use in data.yml or that entry is overwritten.
	    yamlConfiguration.set("keycardList." + Main.id + ".Location", locArray);
	    yamlConfiguration.set("keycardList." + Main.id + ".WallLocation", wallArray);
	    // Greater and Public are stored as the strings "true" and "false", not as YAML booleans,
	    // so anything reading them back gets strings.
	    yamlConfiguration.set("keycardList." + Main.id + ".Greater", "true");
	    yamlConfiguration.set("keycardList." + Main.id + ".Public", "false");
	    // Only the owner's name is stored, not a unique id, so the record follows the name the
	    // player had when the reader was placed.
	    yamlConfiguration.set("keycardList." + Main.id + ".Owner", owner.getName());
	    // For level readers Level is stored as an int, while saveCustomKeycardReader stores a name
	    // string under the same key.
	    yamlConfiguration.set("keycardList." + Main.id + ".Level", level);
	    try
	    {
	      yamlConfiguration.save(dataconfig);
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	    // The counter is advanced after the save attempt, whether the save succeeded or not, so
	    // the next placement uses a fresh key instead of overwriting this one.
	    Main.id += 1;
	  }

	/**
	 * Records a custom-named keycard reader. It is laid out like saveKeycardReader, but it has no
	 * Greater flag and the name goes into the Level field.
	 */
	public static void saveCustomKeycardReader(String name, Location loc, Location wall, Player owner)
	  {
	    File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
	    YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
	    
	    List<String> locArray = new ArrayList<>();
	    locArray.add(0, String.valueOf(loc.getBlockX()));
	    locArray.add(1, String.valueOf(loc.getBlockY()));
	    locArray.add(2, String.valueOf(loc.getBlockZ()));
	    locArray.add(3, loc.getWorld().getName());
	    List<String> wallArray = new ArrayList<>();
	    wallArray.add(0, String.valueOf(wall.getBlockX()));
	    wallArray.add(1, String.valueOf(wall.getBlockY()));
	    wallArray.add(2, String.valueOf(wall.getBlockZ()));
	    wallArray.add(3, wall.getWorld().getName());
	    
	    // Shares the keycardList section and the Main.id counter with level readers and keypads,
	    // so all three kinds draw ids from one sequence.
	    yamlConfiguration.set("keycardList." + Main.id + ".Location", locArray);
	    yamlConfiguration.set("keycardList." + Main.id + ".WallLocation", wallArray);
	    yamlConfiguration.set("keycardList." + Main.id + ".Public", "false");
	    yamlConfiguration.set("keycardList." + Main.id + ".Owner", owner.getName());
	    // Level holds the custom name as a String here, where level readers hold an int. Code that
	    // reads Level has to handle both types.
	    yamlConfiguration.set("keycardList." + Main.id + ".Level", name);
	    try
	    {
	      yamlConfiguration.save(dataconfig);
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	    // Advancing the counter here keeps the next reader or keypad from reusing this entry's
	    // key.
	    Main.id += 1;
	  }
	
	/**
	 * Records a keypad under the shared keycardList section. It has the same position, owner and
	 * Public fields as a reader, with Code in place of Level, and it has no Greater flag.
	 */
	public static void saveKeypad(String code, Location loc, Location wall, Player owner)
	  {
	    File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
	    YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
	    
	    List<String> locArray = new ArrayList<>();
	    locArray.add(0, String.valueOf(loc.getBlockX()));
	    locArray.add(1, String.valueOf(loc.getBlockY()));
	    locArray.add(2, String.valueOf(loc.getBlockZ()));
	    locArray.add(3, loc.getWorld().getName());
	    List<String> wallArray = new ArrayList<>();
	    wallArray.add(0, String.valueOf(wall.getBlockX()));
	    wallArray.add(1, String.valueOf(wall.getBlockY()));
	    wallArray.add(2, String.valueOf(wall.getBlockZ()));
	    wallArray.add(3, wall.getWorld().getName());
	    
	    yamlConfiguration.set("keycardList." + Main.id + ".Location", locArray);
	    yamlConfiguration.set("keycardList." + Main.id + ".WallLocation", wallArray);
	    // Public starts as the string "false", the same as for both kinds of reader.
	    yamlConfiguration.set("keycardList." + Main.id + ".Public", "false");
	    yamlConfiguration.set("keycardList." + Main.id + ".Owner", owner.getName());
	    // The code is written exactly as passed in, with no change or check here; a null code
	    // would leave the Code key unset in the saved entry.
	    yamlConfiguration.set("keycardList." + Main.id + ".Code", code);
	    try
	    {
	      yamlConfiguration.save(dataconfig);
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	    // Keypads consume ids from the same counter as readers, so ids in keycardList interleave
	    // across all three entry kinds, e.g. reader 0, keypad 1, reader 2.
	    Main.id += 1;
	  }
	
}
