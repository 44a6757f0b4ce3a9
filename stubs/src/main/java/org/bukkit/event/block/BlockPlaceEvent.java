// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {

	private final Block placed;
	private final Block against;
	private final ItemStack itemInHand;
	private final Player player;
	private boolean cancel;

	public BlockPlaceEvent(Block placed, Block against, ItemStack itemInHand, Player player) {
		this.placed = placed;
		this.against = against;
		this.itemInHand = itemInHand;
		this.player = player;
	}

	public Block getBlockPlaced() {
		return placed;
	}

	public Block getBlockAgainst() {
		return against;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
