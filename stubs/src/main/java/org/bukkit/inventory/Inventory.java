// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

	private static final int MAX_STACK = 64;
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item;
	}

	/** Stacks each item onto similar ones (up to 64), then into empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			ItemStack item = add[i].clone();
			for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(item) && items[slot].getAmount() < MAX_STACK) {
					int moved = Math.min(item.getAmount(), MAX_STACK - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					item.setAmount(item.getAmount() - moved);
				}
			}
			for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = item;
					item = item.clone();
					item.setAmount(0);
				}
			}
			if (item.getAmount() > 0) {
				left.put(i, item);
			}
		}
		return left;
	}

	String getTitle() {
		return title;
	}
}
