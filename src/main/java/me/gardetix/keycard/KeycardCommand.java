/*
 * Handles the keycard command for players: help and info pages, a numbered listing of placed
 * readers and keypads, handing out reader heads and keycard paper, removing placed entries, and
 * rebuilding the entry lists from data.yml. It keeps no state of its own. The shared state it
 * reads and rewrites is the three static lists in PlaceListener and Main.id, and reloadConfig
 * refills them from the file for both reload and fix. The listing and remove <index> number
 * entries in the same order (keycards, then custom readers, then keypads), so an index shown by
 * one is valid for the other while the lists stay unchanged. Argument count decides which of two
 * item-building paths a give request takes, with isPlayer deciding whether a third word is a
 * recipient or a uses count.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.API.getKeycard;
import static me.gardetix.keycard.API.getKeycardLore;
import static me.gardetix.keycard.API.getKeycardReader;
import static me.gardetix.keycard.API.getSkull;
import static me.gardetix.keycard.Main.prefix;
import static me.gardetix.keycard.Main.version;
import static me.gardetix.keycard.PlaceListener.customKeycardList;
import static me.gardetix.keycard.PlaceListener.keycardList;
import static me.gardetix.keycard.PlaceListener.keypadList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * onCommand and onTabComplete each spell out the subcommand and item names separately. A name
 * added to one is neither handled nor suggested by the other until it is added there too.
 */
public class KeycardCommand implements CommandExecutor, TabCompleter {

	/**
	 * Dispatches first on args[0] and then on the argument count. Help, list, info, reload and fix
	 * match on the first word alone, so extra words after them are ignored. Give, customgive and
	 * remove are sorted by count. Two words, or three ending in an online player name, take the
	 * optional-recipient path. Three or four words whose third is not a player take the uses-count
	 * path. Every handled case returns true; only a non-Player sender and the final fallback
	 * return false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// Any sender that is not a Player is refused, because every branch below casts to Player
		// and may put items into the sender's inventory. Returning false also makes Bukkit print
		// the command's usage text.
		if(!(sender instanceof Player)) {
			sender.sendMessage("§e[§6KeyCard§e] command executable only by the player");
			return false;
		}

		final Player player = (Player)sender;

		// With no arguments the help page is shown, gated by the same permission as the help
		// subcommand.
		if(args.length == 0) {
			if(!sender.hasPermission("keycard.command.help")){
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
				return true;
			}
			player.sendMessage(new String[] {"§e§l§m----§6 KeyCard Help §e§l§m--§6 Page §c1§6/§c1 §e§l§m----",
					"§6/keycard customgive:§r gives plugin items and blocks custom",
					"§6/keycard give:§r gives plugin items and blocks",
					"§6/keycard help:§r sends this message",
					"§6/keycard list:§r send a list of keycard readers",
					"§6/keycard info:§r send plugin info",
					"§6/keycard reload:§r reload configs",
					"§6/keycard remove <index/all>:§r remove a keycard reader",
					"§6/keycard fix:§r remove bugged keycard readers",
					"§e§l§m----------------------------"});
			return true;
		}

		// args[0] is safe to read from here on, because the empty case has already returned.
		if(args.length >= 1) {
			if(args[0].equalsIgnoreCase("help")){
				if(!sender.hasPermission("keycard.command.help")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}
				
				player.sendMessage(new String[] {"§e§l§m----§6 KeyCard Help §e§l§m--§6 Page §c1§6/§c1 §e§l§m----",
						"§6/keycard customgive:§r gives plugin items and blocks custom",
						"§6/keycard give:§r gives plugin items and blocks",
						"§6/keycard help:§r sends this message",
						"§6/keycard list:§r send a list of keycard readers",
						"§6/keycard info:§r send plugin info",
						"§6/keycard reload:§r reload configs",
						"§6/keycard remove <index/all>:§r remove a keycard reader",
						"§6/keycard fix:§r remove bugged keycard readers",
						"§e§l§m----------------------------"});
				return true;
			}

			if(args[0].equalsIgnoreCase("list")){
				if(!sender.hasPermission("keycard.command.list")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}
				// When all three lists are empty, only the empty-list message is sent, without the
				// header.
				if(keycardList.size() == 0 && customKeycardList.size() == 0 && keypadList.size() == 0){
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nokeycardinlist));
					return true;
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.listofkeycard));
				player.sendMessage(" ");
				// One counter runs across all three loops, so numbering continues from one list to
				// the next. The remove branch subtracts list sizes in the same order, so a number
				// shown here is the index to pass there. For example, with 2 keycards and 1
				// keypad, the keypad is shown as 2.
				int number = 0;
				for(final Keycard keycard : keycardList)
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.elementlistreader)
							.replace("%NUM%", number + "")
							.replace("%LEVEL%", keycard.getLevel() + "")
							.replace("%LOCX%", keycard.getLocation().getBlockX() + "")
							.replace("%LOCY%", keycard.getLocation().getBlockY() + "")
							.replace("%LOCZ%", keycard.getLocation().getBlockZ() + ""));
					number++;
				}
				for(final CustomKeycard keycard : customKeycardList)
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.elementlistcustomreader)
							.replace("%NUM%", number + "")
							.replace("%NAME%", keycard.getName() + "")
							.replace("%LOCX%", keycard.getLocation().getBlockX() + "")
							.replace("%LOCY%", keycard.getLocation().getBlockY() + "")
							.replace("%LOCZ%", keycard.getLocation().getBlockZ() + ""));
					number++;
				}
				for(final Keypad keypad : keypadList)
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.elementlistkeypad)
							.replace("%NUM%", number + "")
							.replace("%LOCX%", keypad.getLocation().getBlockX() + "")
							.replace("%LOCY%", keypad.getLocation().getBlockY() + "")
							.replace("%LOCZ%", keypad.getLocation().getBlockZ() + ""));
					number++;
				}
				player.sendMessage(" ");
				return true;
			}

			if(args[0].equalsIgnoreCase("info")){
				if(!sender.hasPermission("keycard.command.info")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}
				player.sendMessage("§e§l§m----------------------------");
				player.sendMessage(" ");
				player.sendMessage("§6§lKeycard Plugin " + version);
				player.sendMessage("§cCreated by SampleDev");
				player.sendMessage("(§8remember to leave a review on spigot§r)");
				player.sendMessage(" ");
				player.sendMessage("§e§l§m----------------------------");
				return true;
			}

			if(args[0].equalsIgnoreCase("reload")){
				if(!sender.hasPermission("keycard.command.reload")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}
				// Clears the lists and rebuilds them from data.yml, so entries held only in memory
				// and not yet in the file are dropped.
				reloadConfig();
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.configreloaded));
				return true;
			}

			if(args[0].equalsIgnoreCase("fix")) {
				if(!sender.hasPermission("keycard.command.fix")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}
				// Counts each entry whose block at its stored location is no longer a player wall
				// head and calls removeKeycard on it. These loops do not remove anything from the
				// lists themselves.
				int rmvd = 0;
				for(Keycard keycard : PlaceListener.keycardList){
					if(!keycard.getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD)){
						keycard.removeKeycard();
						rmvd++;
					}
				}
				for(CustomKeycard keycard : PlaceListener.customKeycardList){
					if(!keycard.getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD)) {
						keycard.removeKeycard();
						rmvd++;
					}
				}
				for(Keypad keypad : PlaceListener.keypadList){
					if(!keypad.getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD)) {
						keypad.removeKeycard();
						rmvd++;
					}
				}
				// The lists are rebuilt from data.yml afterwards instead of being pruned here, so
				// what they hold after fix depends on what removeKeycard left in that file.
				reloadConfig();
				// %NUM% is the total from all three loops. For example, 2 stale readers and 1
				// stale keypad give 3.
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardfixed)
						.replace("%NUM%", rmvd + ""));
				return true;
			}

		}


		// For give, customgive and remove, one argument or four or more are rejected here, before
		// any permission check; give alone also takes four (card, uses, player). Unknown
		// subcommands with these counts fall through to the incorrect-command reply.
		if(args.length == 1 || args.length >= 4) {
			if(args[0].equalsIgnoreCase("give") && args.length != 4) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.wrongargumentgive));
				return true;
			} else if(args[0].equalsIgnoreCase("customgive")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.wrongargumentcustomgive));
				return true;
			} else if(args[0].equalsIgnoreCase("remove")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.wrongargumentremove));
				return true;
			}
		}
		// Covers two words, or three where the third names an online player (give keycardlevel2
		// <name>), in which case the item goes to that player instead of the sender. Three words
		// with a numeric third word skip this block and reach the uses-count branch below.
		if(args.length == 2 || (args.length == 3 && isPlayer(args[2]))) {
			if(args[0].equalsIgnoreCase("give")) {

				// Each reader level repeats the same steps. It checks permission
				// keycard.command.give.keycardreader.<n>, builds a player head with that level's
				// texture and a display name from getKeycardReader(n), delivers it, and replies
				// with readergivved filled with %LEVEL% and %PLAYER%.
				if(args[1].equalsIgnoreCase("keycardreaderlevel1")) {
					if(!sender.hasPermission("keycard.command.give.keycardreader.1")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack head = getSkull("http://textures.minecraft.net/texture/27818c0f546de076042598293614789b11dd850694d5657381c4f939137f58d0");
					final ItemMeta meta = head.getItemMeta();
					meta.setDisplayName(getKeycardReader(1));
					head.setItemMeta(meta);
					// The recipient defaults to the sender. With a third word it is looked up
					// again by Bukkit.getPlayer, the same lookup isPlayer has just matched on that
					// name.
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(head);
					// The reply goes to the sender, not the recipient, and %PLAYER% names whoever
					// received the item.
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.readergivved)
							.replace("%LEVEL%", "1")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardreaderlevel2")) {
					if(!sender.hasPermission("keycard.command.give.keycardreader.2")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack head = getSkull("http://textures.minecraft.net/texture/b527f1b6f021b39a39bf92df540d7ea00765e4f3c6cb0b7e378c97347840906");
					final ItemMeta meta = head.getItemMeta();
					meta.setDisplayName(getKeycardReader(2));
					head.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(head);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.readergivved)
							.replace("%LEVEL%", "2")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardreaderlevel3")) {
					if(!sender.hasPermission("keycard.command.give.keycardreader.3")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack head = getSkull("http://textures.minecraft.net/texture/4cf76f428f1c6cdbe86cff2ab8e53c8719df77a99f62b89ed03eb603e58cd35d");
					final ItemMeta meta = head.getItemMeta();
					meta.setDisplayName(getKeycardReader(3));
					head.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(head);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.readergivved)
							.replace("%LEVEL%", "3")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardreaderlevel4")) {
					if(!sender.hasPermission("keycard.command.give.keycardreader.4")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack head = getSkull("http://textures.minecraft.net/texture/d5b7872c307396a588d60be13486121735532e619ea2ab3fd4d85684aad4a03");
					final ItemMeta meta = head.getItemMeta();
					meta.setDisplayName(getKeycardReader(4));
					head.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(head);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.readergivved)
							.replace("%LEVEL%", "4")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardreaderlevel5")) {
					if(!sender.hasPermission("keycard.command.give.keycardreader.5")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack head = getSkull("http://textures.minecraft.net/texture/70af9ab45256fa337ed79b309906bcc960e86f02630a820cfb84de7ce07fec0f");
					final ItemMeta meta = head.getItemMeta();
					meta.setDisplayName(getKeycardReader(5));
					head.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(head);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.readergivved)
							.replace("%LEVEL%", "5")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				// The keypad gets a fixed display name instead of one from API. Its reply,
				// keypadgivved, fills only %PLAYER%.
				if(args[1].equalsIgnoreCase("keypad")) {
					if(!sender.hasPermission("keycard.command.give.keypad")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack head = getSkull("http://textures.minecraft.net/texture/929f76da5930535aca60735ab6fb8fa9a2d4d9ad9518912d112d785c2994f870");
					final ItemMeta meta = head.getItemMeta();
					meta.setDisplayName("§6§lKeyPad");
					head.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(head);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keypadgivved)
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				// Keycards are plain paper with two lore lines. The first marks unlimited uses on
				// this path, where the uses-count branch below writes an n/n line instead. The
				// second comes from getKeycardLore().
				if(args[1].equalsIgnoreCase("keycardlevel1")) {
					if(!sender.hasPermission("keycard.command.give.keycard.1")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(1));
					final List<String> lore = new ArrayList<>();
					lore.add("§eUnlimited uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivved)
							.replace("%LEVEL%", "1")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel2")) {
					if(!sender.hasPermission("keycard.command.give.keycard.2")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(2));
					final List<String> lore = new ArrayList<>();
					lore.add("§eUnlimited uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivved)
							.replace("%LEVEL%", "2")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel3")) {
					if(!sender.hasPermission("keycard.command.give.keycard.3")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(3));
					final List<String> lore = new ArrayList<>();
					lore.add("§eUnlimited uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivved)
							.replace("%LEVEL%", "3")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel4")) {
					if(!sender.hasPermission("keycard.command.give.keycard.4")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(4));
					final List<String> lore = new ArrayList<>();
					lore.add("§eUnlimited uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivved)
							.replace("%LEVEL%", "4")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel5")) {
					if(!sender.hasPermission("keycard.command.give.keycard.5")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(5));
					final List<String> lore = new ArrayList<>();
					lore.add("§eUnlimited uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivved)
							.replace("%LEVEL%", "5")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				// The master card takes getKeycard(6), one past the five levels. Its confirmation
				// reuses the customreadergivved message with %NAME% set to master instead of a
				// level number.
				if(args[1].equalsIgnoreCase("keycardmaster")) {
					if(!sender.hasPermission("keycard.command.give.keycard.master")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(6));
					final List<String> lore = new ArrayList<>();
					lore.add("§eUnlimited uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 3){
						target = Bukkit.getPlayer(args[2]);
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.customreadergivved)
							.replace("%NAME%", "master")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				// Reached only when args[1] matches none of the item names above, for any word
				// count this block accepts.
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.wrongargumentgivevalidname));
				return true;

			} else if(args[0].equalsIgnoreCase("customgive")) {
				// Any one of the four permissions is enough. The per-name permission is built from
				// the raw second word, so customgive vault is allowed by
				// keycard.command.give.keycardreader.vault.
				if(!sender.hasPermission("keycard.command.give.keycardreader.*")
						&& !sender.hasPermission("keycard.command.give.keycardreader." + args[1])
						&& !sender.hasPermission("keycard.command.give")
						&& !sender.hasPermission("keycard.command.customgive")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}

				// Uses the same head texture string as the level 5 reader. Only the display name
				// differs: customgive vault yields §6§l'vault' Keycard Reader.
				final ItemStack head = getSkull("http://textures.minecraft.net/texture/70af9ab45256fa337ed79b309906bcc960e86f02630a820cfb84de7ce07fec0f");
				final ItemMeta meta = head.getItemMeta();
				meta.setDisplayName("§6§l'" + args[1] + "' Keycard Reader");
				head.setItemMeta(meta);
				Player target = player;
				if(args.length == 3){
					target = Bukkit.getPlayer(args[2]);
				}
				target.getInventory().addItem(head);
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.customreadergivved)
						.replace("%NAME%", args[1])
						.replace("%PLAYER%", target.getName() + ""));
				return true;
			} else if(args[0].equalsIgnoreCase("remove")) {
				if(!sender.hasPermission("keycard.command.remove")){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
					return true;
				}

				// A block is set to air only when it is still a player wall head, so a block that
				// has since become something else is left in place. removeKeycard runs either way.
				// Each list is cleared once its loop has finished, not during the loop.
				if(args[1].equalsIgnoreCase("all")){
					for(Keycard keycard : keycardList){
						if(keycard.getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
							keycard.getLocation().getBlock().setType(Material.AIR);
						keycard.removeKeycard();
					}
					keycardList.clear();
					for(CustomKeycard keycard : customKeycardList){
						if(keycard.getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
							keycard.getLocation().getBlock().setType(Material.AIR);
					    keycard.removeKeycard();
					}
					customKeycardList.clear();
					for(Keypad keypad : keypadList){
						if(keypad.getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
							keypad.getLocation().getBlock().setType(Material.AIR);
					    keypad.removeKeycard();
					}
					keypadList.clear();
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardremovedall));
					return true;

				}else{
					int indx = 0;
					try {
						// A non-numeric word such as abc gets the usenumber reply and removes
						// nothing.
						indx = Integer.parseInt(args[1]);
					}catch(NumberFormatException nfe){
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.usenumber));
						return true;
					}
					// A negative index would otherwise reach List.get and throw, so it is reported
					// as not found instead.
					if(indx < 0){
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardreadernotfound));
						return true;
					}
					// The index counts across the three lists as the list subcommand numbers them.
					// For example, with 3 keycards, 2 custom readers and 1 keypad, index 4 becomes
					// 4 - 3 = 1, the second custom reader. Index 6 becomes 1 after both
					// subtractions, which is not below the keypad count of 1, so it is not found.
					if(keycardList.size() > indx){
						// The reply is sent before removal, so the level is still readable from
						// the entry.
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.removekeycard)
								.replace("%LEVEL%", keycardList.get(indx).getLevel() + ""));
						if(keycardList.get(indx).getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
							keycardList.get(indx).getLocation().getBlock().setType(Material.AIR);
						keycardList.get(indx).removeKeycard();
						// indx is a primitive int, so this calls List.remove(int), which removes
						// by position rather than by matching an object.
						keycardList.remove(indx);
						return true;
					}
					// Shifts the index past the keycards so it now counts within the custom reader
					// list.
					indx -= keycardList.size();
					if(customKeycardList.size() > indx){
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.removecustomkeycard)
								.replace("%NAME%", customKeycardList.get(indx).getName() + ""));
						if(customKeycardList.get(indx).getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
							customKeycardList.get(indx).getLocation().getBlock().setType(Material.AIR);
						customKeycardList.get(indx).removeKeycard();
						customKeycardList.remove(indx);
						return true;
					}
					// Shifts past the custom readers so the remaining index counts within the
					// keypad list.
					indx -= customKeycardList.size();
					if(keypadList.size() > indx){
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.removekeypad));
						if(keypadList.get(indx).getLocation().getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
							keypadList.get(indx).getLocation().getBlock().setType(Material.AIR);
						keypadList.get(indx).removeKeycard();
						keypadList.remove(indx);
						return true;
					}
					// The index is at or beyond the combined size of all three lists.
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardreadernotfound));
					return true;
				}
			}
		} else if(args.length == 3 || args.length == 4) {
			// the third argument is not an online player, so it is read as the number of uses
			if(args[0].equalsIgnoreCase("give")) {
				// The number is only checked here, not kept. The lore and reply use the raw text,
				// so the word must parse as an int but is written exactly as typed.
				try {
					Integer.parseInt(args[2]);
				}catch(NumberFormatException nfe){
					sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.usenumber));
					return true;
				}

				// Only keycard items accept a uses count. Reader or keypad names in this branch
				// fall through to the wrongargumentgive reply at the end.
				if(args[1].equalsIgnoreCase("keycardlevel1")) {
					if(!sender.hasPermission("keycard.command.give.keycard.1")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(1));
					final List<String> lore = new ArrayList<>();
					// The uses line starts full, on both sides of the slash: an argument of 5
					// writes §b5/5§e uses.
					lore.add("§b" + args[2] + "/" + args[2] + "§e uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					// Unlike the optional-recipient path, the fourth word was never tested by
					// isPlayer, so a missing player must be caught here before the inventory is
					// touched.
					if(args.length == 4){
						target = Bukkit.getPlayer(args[3]);
						if(target == null){
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.playernotfound));
							return true;
						}
					}
					target.getInventory().addItem(paper);
					// keycardgivvedwithuses gets the raw count in %USES% alongside the level and
					// recipient.
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivvedwithuses)
							.replace("%LEVEL%", "1")
							.replace("%PLAYER%", target.getName() + "")
							.replace("%USES%", args[2]));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel2")) {
					if(!sender.hasPermission("keycard.command.give.keycard.2")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(2));
					final List<String> lore = new ArrayList<>();
					lore.add("§b" + args[2] + "/" + args[2] + "§e uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 4){
						target = Bukkit.getPlayer(args[3]);
						if(target == null){
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.playernotfound));
							return true;
						}
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivvedwithuses)
							.replace("%LEVEL%", "2")
							.replace("%PLAYER%", target.getName() + "")
							.replace("%USES%", args[2]));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel3")) {
					if(!sender.hasPermission("keycard.command.give.keycard.3")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(3));
					final List<String> lore = new ArrayList<>();
					lore.add("§b" + args[2] + "/" + args[2] + "§e uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 4){
						target = Bukkit.getPlayer(args[3]);
						if(target == null){
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.playernotfound));
							return true;
						}
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivvedwithuses)
							.replace("%LEVEL%", "3")
							.replace("%PLAYER%", target.getName() + "")
							.replace("%USES%", args[2]));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel4")) {
					if(!sender.hasPermission("keycard.command.give.keycard.4")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(4));
					final List<String> lore = new ArrayList<>();
					lore.add("§b" + args[2] + "/" + args[2] + "§e uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 4){
						target = Bukkit.getPlayer(args[3]);
						if(target == null){
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.playernotfound));
							return true;
						}
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivvedwithuses)
							.replace("%LEVEL%", "4")
							.replace("%PLAYER%", target.getName() + "")
							.replace("%USES%", args[2]));
					return true;
				}

				if(args[1].equalsIgnoreCase("keycardlevel5")) {
					if(!sender.hasPermission("keycard.command.give.keycard.5")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(5));
					final List<String> lore = new ArrayList<>();
					lore.add("§b" + args[2] + "/" + args[2] + "§e uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 4){
						target = Bukkit.getPlayer(args[3]);
						if(target == null){
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.playernotfound));
							return true;
						}
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.keycardgivvedwithuses)
							.replace("%LEVEL%", "5")
							.replace("%PLAYER%", target.getName() + "")
							.replace("%USES%", args[2]));
					return true;
				}

				// The master card with a count keeps the master reply, which has no %USES%
				// placeholder, so the count shows only in the lore.
				if(args[1].equalsIgnoreCase("keycardmaster")) {
					if(!sender.hasPermission("keycard.command.give.keycard.master")){
						sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.nonpermission));
						return true;
					}
					final ItemStack paper = new ItemStack(Material.PAPER);
					final ItemMeta meta = paper.getItemMeta();
					meta.setDisplayName(getKeycard(6));
					final List<String> lore = new ArrayList<>();
					lore.add("§b" + args[2] + "/" + args[2] + "§e uses");
					lore.add(getKeycardLore());
					meta.setLore(lore);
					paper.setItemMeta(meta);
					Player target = player;
					if(args.length == 4){
						target = Bukkit.getPlayer(args[3]);
						if(target == null){
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.playernotfound));
							return true;
						}
					}
					target.getInventory().addItem(paper);
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.customreadergivved)
							.replace("%NAME%", "master")
							.replace("%PLAYER%", target.getName() + ""));
					return true;
				}

				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.wrongargumentgive));
				return true;

			} else if(args[0].equalsIgnoreCase("customgive")) {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.wrongargumentcustomgive));
				return true;
			}
		}

		// Reached by unknown subcommands, by remove with a non-player third word, and by other
		// counts no branch handles. Returning false makes Bukkit also print the command's usage.
		player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Messages.incorrectcommand));
		return false;

	}

	/**
	 * Suggestions depend only on the argument position and earlier words. They are not narrowed by
	 * what has been typed in the current word.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		final List<String> list = new ArrayList<>();
		if(args.length == 1) {
			list.add("customgive");
			list.add("give");
			list.add("help");
			list.add("list");
			list.add("info");
			list.add("reload");
			list.add("fix");
			list.add("remove");

		} else if(args.length == 2) {
			if(args[0].equalsIgnoreCase("give")) {
				list.add("keycardreaderlevel1");
				list.add("keycardreaderlevel2");
				list.add("keycardreaderlevel3");
				list.add("keycardreaderlevel4");
				list.add("keycardreaderlevel5");
				list.add("keypad");
				list.add("keycardlevel1");
				list.add("keycardlevel2");
				list.add("keycardlevel3");
				list.add("keycardlevel4");
				list.add("keycardlevel5");
				list.add("keycardmaster");
			} else if(args[0].equalsIgnoreCase("remove")) {
				// 0 is offered as a sample index beside all. Actual indexes come from the list
				// subcommand.
				list.add("0");
				list.add("all");
			}

		} else if(args.length == 3 && args[0].equalsIgnoreCase("give")) {
			// A sample uses count is offered only for keycard levels 1 to 5. Keycardmaster and the
			// reader items get no third-word suggestion.
			if(args[1].equalsIgnoreCase("keycardlevel1") || args[1].equalsIgnoreCase("keycardlevel2") || args[1].equalsIgnoreCase("keycardlevel3") || args[1].equalsIgnoreCase("keycardlevel4") || args[1].equalsIgnoreCase("keycardlevel5")) {
				list.add("1");
			}
		}
		// Any position not matched above returns an empty list rather than null, so nothing is
		// suggested, not even Bukkit's default of online player names.
		return list;
	}


	/**
	 * Rebuilds the three lists from the keycardList section of data.yml. Each key is a numeric id,
	 * and the Level value picks the kind of entry. No Level means a keypad. A Level that getInt
	 * reads as 0 means a custom reader, whose name is stored as the string under Level. Any other
	 * number means a keycard reader of that level. An entry that throws NullPointerException while
	 * loading is deleted from the file. The unchecked warning comes from casting the lists read
	 * from YAML.
	 */
	@SuppressWarnings("unchecked")
	public void reloadConfig() {
		PlaceListener.keycardList.clear();
		PlaceListener.customKeycardList.clear();
		PlaceListener.keypadList.clear();
		// Reset so that an empty or missing section leaves ids starting at 0. Each loaded entry
		// then sets Main.id to its own id plus one, so it ends one past the last entry loaded in
		// the file's key order.
		Main.id = 0;
		final File dataconfig = new File(Main.getInstance().getDataFolder(), "data.yml");
		final YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(dataconfig);
		// If there is no keycardList section, the lists stay empty after the clears above.
		if(yamlConfiguration.getConfigurationSection("keycardList") != null){
			for (final String id : yamlConfiguration.getConfigurationSection("keycardList").getKeys(false)){
				// An entry with no Level is a keypad, with or without a Code yet. This test must
				// stay ahead of the Level check below, because a missing Level would otherwise
				// read as 0 and the entry would load as a custom reader.
				if(!yamlConfiguration.contains("keycardList." + id + ".Level")){
					try {
						// Both location lists hold x, y and z as text at indexes 0 to 2 and the
						// world name at index 3, e.g. [10, 64, -3, world]. The coordinates are
						// parsed with parseInt into block positions.
						final List<String> locArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".Location");
						final List<String> wallArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".WallLocation");
						// Only an online player of exactly that name is the owner here. Anyone
						// offline is set as owner again by PlaceListener.onJoin when they join.
						final Keypad kp = new Keypad(new Location(Bukkit.getWorld(locArray.get(3)), Integer.parseInt(locArray.get(0)), Integer.parseInt(locArray.get(1)), Integer.parseInt(locArray.get(2))), new Location(Bukkit.getWorld(wallArray.get(3)), Integer.parseInt(wallArray.get(0)), Integer.parseInt(wallArray.get(1)), Integer.parseInt(wallArray.get(2))), Bukkit.getPlayerExact(yamlConfiguration.getString("keycardList." + id + ".Owner")));
						// The YAML key itself is the id, so keys must be integer text for parseInt
						// to accept them.
						kp.setId(Integer.parseInt(id));
						// The code is copied as stored and is null when the entry has none.
						kp.setCode(yamlConfiguration.getString("keycardList." + id + ".Code"));
						PlaceListener.keypadList.add(kp);
						Main.id = Integer.parseInt(id) + 1;
					}catch (final NullPointerException e){
						System.out.println("[KEYCARD] Reload Error");
						yamlConfiguration.set("keycardList." + id, null);
						try {
							yamlConfiguration.save(dataconfig);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					continue;
				}
				// Reached only when Level exists. A Level that is not a number makes getInt return
				// its default of 0, which sends the entry here as a custom reader.
				if(yamlConfiguration.getInt("keycardList." + id + ".Level") == 0) {
					try {
						final List<String> locArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".Location");
						final List<String> wallArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".WallLocation");
						// Level is read again as a String to become the custom reader's name.
						final CustomKeycard keycard = new CustomKeycard((String) yamlConfiguration.get("keycardList." + id + ".Level"), new Location(Bukkit.getWorld(locArray.get(3)), Integer.parseInt(locArray.get(0)), Integer.parseInt(locArray.get(1)), Integer.parseInt(locArray.get(2))), new Location(Bukkit.getWorld(wallArray.get(3)), Integer.parseInt(wallArray.get(0)), Integer.parseInt(wallArray.get(1)), Integer.parseInt(wallArray.get(2))), Bukkit.getPlayerExact(yamlConfiguration.getString("keycardList." + id + ".Owner")));
						keycard.setId(Integer.parseInt(id));
						// changePublic is called only when the stored flag is true, so an absent
						// flag leaves the reader as constructed.
						if(yamlConfiguration.getBoolean("keycardList." + id + ".Public"))
							keycard.changePublic();
						PlaceListener.customKeycardList.add(keycard);
						Main.id = Integer.parseInt(id) + 1;
					}catch (final NullPointerException e){
						System.out.println("[KEYCARD] Reload Error");
						yamlConfiguration.set("keycardList." + id, null);
						try {
							yamlConfiguration.save(dataconfig);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					continue;
				}
				// Any remaining entry has a non-zero numeric Level and loads as a standard reader
				// of that level.
				try {
					final List<String> locArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".Location");
					final List<String> wallArray = (List<String>) yamlConfiguration.getList("keycardList." + id + ".WallLocation");
					final Keycard keycard = new Keycard(yamlConfiguration.getInt("keycardList." + id + ".Level"), new Location(Bukkit.getWorld(locArray.get(3)), Integer.parseInt(locArray.get(0)), Integer.parseInt(locArray.get(1)), Integer.parseInt(locArray.get(2))), new Location(Bukkit.getWorld(wallArray.get(3)), Integer.parseInt(wallArray.get(0)), Integer.parseInt(wallArray.get(1)), Integer.parseInt(wallArray.get(2))), Bukkit.getPlayerExact(yamlConfiguration.getString("keycardList." + id + ".Owner")));
					keycard.setId(Integer.parseInt(id));
					if(yamlConfiguration.getBoolean("keycardList." + id + ".Public"))
						keycard.changePublic();
					// Greater is handled like Public: changeGreater is called only when the stored
					// flag is true.
					if(yamlConfiguration.getBoolean("keycardList." + id + ".Greater"))
						keycard.changeGreater();
					PlaceListener.keycardList.add(keycard);
					// Updated only after the entry is fully built and added, so a failed entry
					// does not move Main.id.
					Main.id = Integer.parseInt(id) + 1;
				}catch (final NullPointerException e){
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
	}


	/**
	 * True when an online player has exactly that name, or when Bukkit.getPlayer finds one whose
	 * name begins with it and it is not a number. The result decides whether a third argument is a
	 * recipient or a uses count.
	 */
	private static boolean isPlayer(final String name) {
		// The signed-integer test stops a bare number from being taken as a prefix of some
		// player's name. With only 12abc online, 12 is read as a uses count, while 12a and 12abc
		// are recipients. A player named exactly 12 would still win through getPlayerExact.
		if (Bukkit.getPlayerExact(name) != null || (Bukkit.getPlayer(name) != null && !name.matches("[-+]?\\d+"))) {
			return true;
		}

		return false;

	}

}
