// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
