// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

	private final NamespacedKey key;
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, ItemStack> ingredients = new HashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result.clone();
	}

	public NamespacedKey getKey() {
		return key;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		this.rows = shape.clone();
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	/** AIR leaves the symbol's slot empty. */
	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient == Material.AIR ? null : new ItemStack(ingredient));
		return this;
	}

	public Map<Character, ItemStack> getIngredientMap() {
		return new HashMap<>(ingredients);
	}
}
