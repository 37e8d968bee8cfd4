// Stand-in for Bukkit's ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A concrete class with only a name and lore here, whereas Bukkit's ItemMeta is an interface with
 * many more properties.
 */
public class ItemMeta {
	private String name;
	private List<String> lore;

	public String getDisplayName() {
		return name;
	}

	public void setDisplayName(String name) {
		this.name = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	public ItemMeta copy() {
		final ItemMeta c = new ItemMeta();
		c.name = name;
		c.lore = lore;
		return c;
	}

	public boolean equals(Object o) {
		return Objects.equals(name, ((ItemMeta) o).name) && Objects.equals(lore, ((ItemMeta) o).lore);
	}

	public String toString() {
		return (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore);
	}
}
