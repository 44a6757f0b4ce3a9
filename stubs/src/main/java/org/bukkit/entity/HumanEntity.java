// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private InventoryView openView;

	protected HumanEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		openView = new InventoryView(inventory, this);
		return openView;
	}

	/** Stand-in: null while no inventory is open. */
	public InventoryView getOpenInventory() {
		return openView;
	}

	public void closeInventory() {
		openView = null;
	}
}
