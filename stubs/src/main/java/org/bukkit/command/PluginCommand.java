// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// A command of plugin.yml: runs its executor, and prints its usage when the executor returns false.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Runs the executor; false from it sends the usage, with <command> replaced by the label. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null) {
			return false;
		}
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done && getUsage() != null) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return done;
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
	}
}
