// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// A YAML file on SnakeYAML: a missing or unreadable file loads as empty, and save writes block style.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	private final ConfigurationSection defaults = new ConfigurationSection(new LinkedHashMap<>());
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public YamlConfiguration() {
		super(new LinkedHashMap<>());
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			if (new Yaml().load(reader) instanceof Map<?, ?> loaded) {
				config.map.putAll(stringKeys(loaded));
			}
		} catch (Exception e) {
			// A missing or unreadable file loads as an empty configuration.
		}
		return config;
	}

	/** A value set here, else one added with addDefault. */
	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value != null ? value : defaults.get(path);
	}

	@Override
	public boolean contains(String path) {
		return super.get(path) != null;
	}

	@Override
	public boolean isSet(String path) {
		return super.get(path) != null;
	}

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			for (String key : defaults.getKeys(false)) {
				if (!contains(key)) {
					set(key, defaults.get(key));
				}
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		text.append(map.isEmpty() ? "" : new Yaml(dumper).dump(map));
		if (file.getAbsoluteFile().getParentFile() != null) {
			Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
		}
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			writer.write(text.toString());
		}
	}

	private static Map<String, Object> stringKeys(Map<?, ?> loaded) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : loaded.entrySet()) {
			Object value = entry.getValue();
			map.put(String.valueOf(entry.getKey()), value instanceof Map<?, ?> nested ? stringKeys(nested) : value);
		}
		return map;
	}
}
