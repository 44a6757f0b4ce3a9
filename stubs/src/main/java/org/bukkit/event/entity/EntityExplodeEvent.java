// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {

	private final Location location;
	private final List<Block> blocks;

	public EntityExplodeEvent(Location location, List<Block> blocks) {
		this.location = location;
		this.blocks = blocks;
	}

	public Location getLocation() {
		return location;
	}

	/** The blocks the explosion destroys; a handler may remove some. */
	public List<Block> blockList() {
		return blocks;
	}
}
