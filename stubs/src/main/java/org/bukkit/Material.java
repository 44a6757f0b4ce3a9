// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// The materials that the plug-in names, its default recipes use, and a few plain blocks to build walls with.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, OAK_PLANKS, BRICKS, GLASS,
	PLAYER_HEAD, PLAYER_WALL_HEAD, REDSTONE_BLOCK, REDSTONE, REPEATER, STONE_BUTTON,
	PAPER, IRON_INGOT, IRON_NUGGET, GOLD_INGOT, ENDER_PEARL, NETHER_STAR, BARRIER, COMMAND_BLOCK,
	IRON_TRAPDOOR, OAK_TRAPDOOR,
	GRAY_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE, ORANGE_STAINED_GLASS_PANE,
	PINK_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, PURPLE_STAINED_GLASS_PANE
}
