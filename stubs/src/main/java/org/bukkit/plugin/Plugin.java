// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	boolean isEnabled();

	String getName();
}
