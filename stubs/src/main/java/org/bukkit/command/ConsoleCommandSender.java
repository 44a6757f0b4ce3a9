// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// The server console: holds every permission and prints what it is sent as "[console] <text>".
package org.bukkit.command;

import java.util.function.Consumer;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {

	private final Consumer<String> out;

	public ConsoleCommandSender(Consumer<String> out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.accept("[console] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
