// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

	private int heldItemSlot;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	public void setHeldItemSlot(int slot) {
		this.heldItemSlot = slot;
	}
}
