// Stand-in for Bukkit's Inventory: titled slots; an added stack takes the first empty slot.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	public ItemStack getItem(int i) {
		return slots[i];
	}

	public void setItem(int i, ItemStack s) {
		slots[i] = s;
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++)
			if (slots[i] == null)
				return i;
		return -1;
	}

	/**
	 * Each stack takes a fresh empty slot without merging, excess is dropped, and nothing is
	 * returned. Bukkit merges stacks and returns what did not fit.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack s : items)
			if (firstEmpty() >= 0)
				slots[firstEmpty()] = new ItemStack(s);
	}

	public boolean containsAtLeast(ItemStack s, int n) {
		for (ItemStack x : slots)
			if (x != null && x.isSimilar(s))
				n -= x.amount;
		return n <= 0;
	}

	public void removeItem(ItemStack... items) {
		for (ItemStack s : items) {
			int n = s.amount;
			for (int i = 0; i < slots.length && n > 0; i++)
				if (slots[i] != null && slots[i].isSimilar(s)) {
					final int t = Math.min(n, slots[i].amount);
					n -= t;
					if ((slots[i].amount -= t) == 0)
						slots[i] = null;
				}
		}
	}

	public String toString() {
		String s = title;
		for (int i = 0; i < slots.length; i++)
			if (slots[i] != null)
				s += "\n  " + i + ": " + slots[i];
		return s;
	}
}
