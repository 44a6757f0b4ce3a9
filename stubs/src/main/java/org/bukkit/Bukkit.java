// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/** The online player of that name (any case), else one whose name begins with it, or null. */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	/** The online player of that name (any case), or null. */
	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static boolean addRecipe(Recipe recipe) {
		return server.addRecipe(recipe);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
		return new PlayerProfile(uniqueId, name);
	}
}
