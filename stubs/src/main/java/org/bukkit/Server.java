// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	World getWorld(String name);

	Player getPlayer(String name);

	Player getPlayerExact(String name);

	boolean addRecipe(Recipe recipe);
}
