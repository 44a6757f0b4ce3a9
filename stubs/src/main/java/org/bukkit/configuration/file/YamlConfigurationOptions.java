// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	String header;
	boolean copyDefaults;

	public YamlConfigurationOptions header(String value) {
		this.header = value;
		return this;
	}

	public YamlConfigurationOptions copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}
}
