// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// What the server reads of plugin.yml: name, version, main and the commands with their usage.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		this.name = String.valueOf(yaml.get("name"));
		this.version = String.valueOf(yaml.get("version"));
		this.main = String.valueOf(yaml.get("main"));
		if (yaml.get("commands") instanceof Map<?, ?> map) {
			map.forEach((command, values) -> commands.put(String.valueOf(command),
					values instanceof Map ? (Map<String, Object>) values : Map.of()));
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
