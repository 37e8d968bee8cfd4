// Stand-in for Bukkit's ItemStack: material, amount, durability and a copied meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	int amount;
	private final short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(ItemStack s) {
		this(s.type, s.amount, s.durability);
		meta = s.getItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.copy();
	}

	public boolean hasItemMeta() {
		return !meta.equals(new ItemMeta());
	}

	public boolean isSimilar(ItemStack s) {
		return type == s.type && durability == s.durability && meta.equals(s.meta);
	}

	/**
	 * Prints as "TYPE xN" plus name and lore, which the tests match, whereas Bukkit's format
	 * differs.
	 */
	public String toString() {
		return type + " x" + amount + meta;
	}
}
