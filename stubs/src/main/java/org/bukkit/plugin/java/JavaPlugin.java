// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	/** Stand-in: what the server hands a plug-in before onEnable. */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
		description.getCommands().forEach((name, values) -> commands.put(name,
				new PluginCommand(name, values.get("usage") == null ? null : String.valueOf(values.get("usage")))));
	}

	/** Stand-in: marks the plug-in enabled or not, as the server runs onEnable and onDisable. */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	/** Copies the plug-in's own config.yml into the data folder when the folder has none. */
	public void saveDefaultConfig() {
		File config = new File(dataFolder, "config.yml");
		URL resource = getClass().getClassLoader().getResource("config.yml");
		if (config.exists() || resource == null) {
			return;
		}
		try (InputStream in = resource.openStream()) {
			Files.createDirectories(dataFolder.toPath());
			Files.copy(in, config.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("could not save config.yml", e);
		}
	}
}
