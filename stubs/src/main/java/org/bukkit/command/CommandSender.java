// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	default void sendMessage(String... messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	boolean hasPermission(String name);
}
