package me.gardetix.keycard;

import static me.gardetix.keycard.Main.prefix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds the placed readers, custom readers and keypads, in the order /keycard list shows them,
 * creates them when their heads are placed on a wall, and opens them for the right card.
 */
public class PlaceListener implements Listener {

	private static final Pattern USES = Pattern.compile("§b(\\d+)/(\\d+)§e uses");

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
			send(player, Messages.placeonlywall);
			return;
		}
		if (e.getBlockAgainst().getType() == Material.REDSTONE_BLOCK) {
			e.setCancelled(true);
			send(player, Messages.readernotplaced);
			return;
		}
		Location loc = e.getBlockPlaced().getLocation();
		Location wall = e.getBlockAgainst().getLocation();
		if (keypad) {
			keypadList.add(new Keypad(loc, wall, player));
			Messages.saveKeypad(null, loc, wall, player);
			send(player, Messages.keypadplaced);
			return;
		}
		if (custom != null) {
			customKeycardList.add(new CustomKeycard(custom, loc, wall, player));
			Messages.saveCustomKeycardReader(custom, loc, wall, player);
		} else {
			keycardList.add(new Keycard(level, loc, wall, player));
			Messages.saveKeycardReader(level, loc, wall, player);
		}
		send(player, Messages.keycardreaderplaced);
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
			for (Keypad keypad : new ArrayList<>(keypadList)) {
				if (keypad.getLocation().getBlock().equals(block)) {
					keypad.removeKeycard();
					keypadList.remove(keypad);
					tellOwner(keypad.getOwner(), Messages.explodekeypad, keypad.getLocation());
				}
			}
		}
	}

	/**
	 * A right-click on a reader's head checks the held card. A public reader opens for anyone and
	 * takes no use; the master card (level 6) opens every reader.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getHand() != EquipmentSlot.HAND || e.getClickedBlock() == null) {
			return;
		}
		Player player = e.getPlayer();
		ItemStack card = player.getInventory().getItemInMainHand();
		for (Keycard keycard : keycardList) {
			if (keycard.getLocation().getBlock().equals(e.getClickedBlock())) {
				if (openMenu(player, keycard.getOwner(), keycard.getInv()) || keycard.getActive()) {
					return;
				}
				int level = cardLevel(card);
				String refusal = keycard.getGreater() ? Messages.needslevelormore : Messages.needslevelonly;
				if (keycard.getPublic() || level == 6 || (keycard.getGreater() ? level >= keycard.getLevel() : level == keycard.getLevel())) {
					refusal = null;
				}
				tryOpen(player, card, keycard.getPublic(), refusal == null ? null : refusal.replace("%LEVEL%", keycard.getLevel() + ""), keycard::addLog,
						keycard.getWallLocation(), keycard::setMaterial, keycard::setActive);
				return;
			}
		}
		for (CustomKeycard keycard : customKeycardList) {
			if (keycard.getLocation().getBlock().equals(e.getClickedBlock())) {
				if (openMenu(player, keycard.getOwner(), keycard.getInv()) || keycard.getActive()) {
					return;
				}
				boolean named = isKeycard(card) && card.getItemMeta().getDisplayName().equals("§6§l'" + keycard.getName() + "' Keycard");
				String refusal = keycard.getPublic() || named || cardLevel(card) == 6 ? null : Messages.needscustomkeycard;
				tryOpen(player, card, keycard.getPublic(), refusal, keycard::addLog, keycard.getWallLocation(), keycard::setMaterial, keycard::setActive);
				return;
			}
		}
		for (Keypad keypad : keypadList) {
			if (keypad.getLocation().getBlock().equals(e.getClickedBlock())) {
				if (!openMenu(player, keypad.getOwner(), keypad.getInv())) {
					KeypadFunction.startLogin(player, String.valueOf(keypad.getId()));
				}
				return;
			}
		}
	}

	/**
	 * A sneaking owner's right-click opens the settings menu; anyone else's is a plain one.
	 */
	private static boolean openMenu(Player player, Player owner, Inventory menu) {
		if (player.isSneaking() && player.equals(owner)) {
			player.openInventory(menu);
			return true;
		}
		return false;
	}

	/**
	 * Owners are saved by name and found among online players when the lists load, so a player
	 * who joins is made the owner again of each reader and keypad saved under their name.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), "data.yml"));
		for (Keycard keycard : keycardList) {
			restoreOwner(data, keycard.getId(), e.getPlayer(), keycard::setOwner);
		}
		for (CustomKeycard keycard : customKeycardList) {
			restoreOwner(data, keycard.getId(), e.getPlayer(), keycard::setOwner);
		}
		for (Keypad keypad : keypadList) {
			restoreOwner(data, keypad.getId(), e.getPlayer(), keypad::setOwner);
		}
	}

	/**
	 * Every click in a settings menu is cancelled; the clicked menu tells whose it is.
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		int slot = e.getRawSlot();
		if (e.getView().getTitle().equals("§e§lKeypad Panel")) {
			e.setCancelled(true);
			panelClick(player, slot);
			return;
		}
		for (Keycard keycard : keycardList) {
			if (keycard.getInv() == e.getInventory()) {
				e.setCancelled(true);
				readerButtons(player, slot, keycard::changePublic, keycard::changeGreater, Messages.changed);
				menuButtons(player, slot, 14, 16, keycard.getLastTenItemLog(), keycard.getLocation(), () -> {
					keycard.removeKeycard();
					keycardList.remove(keycard);
				});
				return;
			}
		}
		for (CustomKeycard keycard : customKeycardList) {
			if (keycard.getInv() == e.getInventory()) {
				e.setCancelled(true);
				readerButtons(player, slot, keycard::changePublic, () -> keycard.giveKeycard(player), Messages.givved);
				menuButtons(player, slot, 14, 16, keycard.getLastTenItemLog(), keycard.getLocation(), () -> {
					keycard.removeKeycard();
					customKeycardList.remove(keycard);
				});
				return;
			}
		}
		for (Keypad keypad : keypadList) {
			if (keypad.getInv() == e.getInventory()) {
				e.setCancelled(true);
				if (slot == 11) {
					send(player, Messages.setnewpassword);
					new KeypadFunction().changeCode(String.valueOf(keypad.getId()));
					KeypadFunction.startLogin(player, String.valueOf(keypad.getId()));
				}
				menuButtons(player, slot, 13, 15, keypad.getLastTenItemLog(), keypad.getLocation(), () -> {
					keypad.removeKeycard();
					keypadList.remove(keypad);
				});
				return;
			}
		}
	}

	/**
	 * The panel keeps the entry in the player's tag "KeycardPlugin-Keypad&<id>&d+d+d+d": a digit
	 * takes the first "#", Cancel drops the entry, Enter judges it. A keypad with no code takes
	 * its owner's entry as the code.
	 */
	private static void panelClick(Player player, int slot) {
		String tag = null;
		for (String str : player.getScoreboardTags()) {
			if (str.startsWith("KeycardPlugin-Keypad&") && str.split("&").length == 3) {
				tag = str;
			}
		}
		String digit = KeypadFunction.keypadNumberCalc(slot);
		if (tag == null || (digit == null && slot != 37 && slot != 39)) {
			return;
		}
		player.removeScoreboardTag(tag);
		String[] parts = tag.split("&");
		if (digit != null) {
			player.addScoreboardTag(parts[0] + "&" + parts[1] + "&" + parts[2].replaceFirst("#", digit));
			KeypadFunction.submitCode(player);
			return;
		}
		player.closeInventory();
		String entry = parts[2].replace("+", "");
		for (Keypad keypad : keypadList) {
			if (slot == 39 && String.valueOf(keypad.getId()).equals(parts[1])) {
				if (keypad.getCode() == null && player.equals(keypad.getOwner())) {
					keypad.setCode(entry);
					send(player, Messages.passwordsetted);
				} else if (keypad.getCode() != null) {
					boolean allowed = entry.equals(keypad.getCode());
					logTry(keypad::addLog, player, allowed);
					send(player, allowed ? Messages.accessallowed : Messages.accessdenied);
					if (allowed && !keypad.getActive()) {
						open(keypad.getWallLocation(), keypad::setMaterial, keypad::setActive);
					}
				}
			}
		}
	}

	/**
	 * A reader menu's slot 10 toggles Public; slot 12 runs the reader's own requirement button.
	 */
	private static void readerButtons(Player player, int slot, Runnable changePublic, Runnable requirement, String requirementMessage) {
		if (slot == 10) {
			changePublic.run();
			send(player, Messages.changed);
		} else if (slot == 12) {
			requirement.run();
			send(player, requirementMessage);
		}
	}

	/**
	 * The log button sends the last ten log lines; the remove button takes the head off the wall,
	 * removes the entry and closes the menu.
	 */
	private static void menuButtons(Player player, int slot, int logSlot, int removeSlot, List<String> log, Location head, Runnable remove) {
		if (slot == logSlot) {
			player.sendMessage(log.toArray(new String[0]));
		} else if (slot == removeSlot) {
			if (head.getBlock().getType() == Material.PLAYER_WALL_HEAD) {
				head.getBlock().setType(Material.AIR);
			}
			remove.run();
			send(player, Messages.removed);
			player.closeInventory();
		}
	}

	/**
	 * Logs the try; a refused one gets its message (keycardinvalid when the item is no card), an
	 * allowed one takes a use of the card unless the reader is public, and opens the wall.
	 */
	private static void tryOpen(Player player, ItemStack card, boolean pub, String refusal, Consumer<String> log, Location wall, Consumer<Material> setMaterial, Consumer<Boolean> setActive) {
		logTry(log, player, refusal == null);
		if (refusal != null) {
			send(player, isKeycard(card) ? refusal : Messages.keycardinvalid);
			return;
		}
		if (!pub) {
			useCard(player, card);
		}
		send(player, Messages.accessallowed);
		open(wall, setMaterial, setActive);
	}

	/**
	 * One log line a try: the player and whether access was allowed or denied.
	 */
	private static void logTry(Consumer<String> log, Player player, boolean allowed) {
		log.accept(player.getName() + " - " + ChatColor.translateAlternateColorCodes('&', allowed ? Messages.accessallowed : Messages.accessdenied));
	}

	/**
	 * Keeps the wall's material, turns the wall into a redstone block, and gives the material back
	 * after editable.signal-duration seconds.
	 */
	static void open(Location wall, Consumer<Material> setMaterial, Consumer<Boolean> setActive) {
		Material material = wall.getBlock().getType();
		setMaterial.accept(material);
		wall.getBlock().setType(Material.REDSTONE_BLOCK);
		setActive.accept(true);
		int seconds = YamlConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), "config.yml")).getInt("editable.signal-duration");
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
			wall.getBlock().setType(material);
			setActive.accept(false);
		}, seconds * 20L);
	}

	/**
	 * Every card the plug-in makes carries the keycard lore as its second line.
	 */
	private static boolean isKeycard(ItemStack card) {
		List<String> lore = card == null || !card.hasItemMeta() ? null : card.getItemMeta().getLore();
		return lore != null && lore.size() > 1 && lore.get(1).equals(API.getKeycardLore());
	}

	/**
	 * 1 to 5 for a level card, 6 for the master card, 0 for any other item.
	 */
	private static int cardLevel(ItemStack card) {
		if (!isKeycard(card)) {
			return 0;
		}
		for (int i = 1; i <= 6; i++) {
			if (card.getItemMeta().getDisplayName().equals(API.getKeycard(i))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * A card with "left/total uses" loses one; the use that reaches 0 takes it from the hand.
	 */
	private static void useCard(Player player, ItemStack card) {
		ItemMeta meta = card.getItemMeta();
		List<String> lore = meta.getLore();
		Matcher uses = USES.matcher(lore.get(0));
		if (!uses.matches()) {
			return;
		}
		int left = Integer.parseInt(uses.group(1)) - 1;
		if (left <= 0) {
			card.setAmount(card.getAmount() - 1);
			player.getInventory().setItemInMainHand(card.getAmount() > 0 ? card : null);
			return;
		}
		lore.set(0, "§b" + left + "/" + uses.group(2) + "§e uses");
		meta.setLore(lore);
		card.setItemMeta(meta);
		player.getInventory().setItemInMainHand(card);
	}

	private static void restoreOwner(YamlConfiguration data, int id, Player player, Consumer<Player> setOwner) {
		if (player.getName().equalsIgnoreCase(data.getString("keycardList." + id + ".Owner"))) {
			setOwner.accept(player);
		}
	}

	private static void send(Player player, String message) {
		player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', message));
	}

	private static void tellOwner(Player owner, String message, Location loc) {
		Player online = owner == null ? null : Bukkit.getPlayerExact(owner.getName());
		if (online != null) {
			online.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', message)
					.replace("%LOCX%", loc.getBlockX() + "")
					.replace("%LOCY%", loc.getBlockY() + "")
					.replace("%LOCZ%", loc.getBlockZ() + ""));
		}
	}

}
