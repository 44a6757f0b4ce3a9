// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// A world is a map from block coordinates to Material; a block never set is AIR.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** Stand-in only: the material stored at these coordinates. */
	public Material typeAt(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	/** Stand-in only: stores a material at these coordinates. */
	public void setTypeAt(int x, int y, int z, Material type) {
		if (type == Material.AIR) {
			blocks.remove(List.of(x, y, z));
		} else {
			blocks.put(List.of(x, y, z), type);
		}
	}

	/** Stand-in only: the coordinates of every block that is not AIR. */
	public Iterable<List<Integer>> filledBlocks() {
		return List.copyOf(blocks.keySet());
	}
}
