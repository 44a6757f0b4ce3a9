package me.gardetix.keycard;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Item helpers shared by the commands, the recipes and the menus. Names come from Messages,
 * translated from '&' codes.
 */
public class API {

	public static ItemStack createItem(Material material, int amount, String name, String... lore) {
		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * A player head whose owner profile carries the skin at this URL. The URL is only kept in the
	 * profile; the profile id is derived from it, so heads with one skin stack.
	 */
	public static ItemStack getSkull(String url) {
		ItemStack head = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)), "KeycardHead");
		PlayerTextures textures = profile.getTextures();
		try {
			textures.setSkin(new URL(url));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Invalid skin URL: " + url, e);
		}
		profile.setTextures(textures);
		meta.setOwnerProfile(profile);
		head.setItemMeta(meta);
		return head;
	}

	public static ItemStack getSkull(String url, int amount, String name) {
		ItemStack head = getSkull(url);
		head.setAmount(amount);
		ItemMeta meta = head.getItemMeta();
		meta.setDisplayName(name);
		head.setItemMeta(meta);
		return head;
	}

	/**
	 * The keypad panel's head for a digit: a plain head named with the digit, as no digit skins
	 * are known.
	 */
	public static ItemStack getNumber(int number) {
		return createItem(Material.PLAYER_HEAD, 1, "§6§l" + number);
	}

	/**
	 * Display name of a level 1 to 5 card; 6 is the master card.
	 */
	public static String getKeycard(int level) {
		String[] names = {Messages.keycard1, Messages.keycard2, Messages.keycard3, Messages.keycard4, Messages.keycard5, Messages.keycardmaster};
		return ChatColor.translateAlternateColorCodes('&', names[level - 1]);
	}

	/**
	 * Display name of a level 1 to 5 reader.
	 */
	public static String getKeycardReader(int level) {
		String[] names = {Messages.keycardreader1, Messages.keycardreader2, Messages.keycardreader3, Messages.keycardreader4, Messages.keycardreader5};
		return ChatColor.translateAlternateColorCodes('&', names[level - 1]);
	}

	/**
	 * Second lore line of every card the plug-in makes.
	 */
	public static String getKeycardLore() {
		return ChatColor.translateAlternateColorCodes('&', Messages.keycardlore);
	}

}
