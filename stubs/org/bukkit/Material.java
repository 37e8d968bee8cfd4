// Stand-in for Bukkit's Material: some common items.
package org.bukkit;

/**
 * Only a few materials exist here, whereas Bukkit's enum lists them all.
 */
public enum Material {
	AIR, DIRT, CHEST, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, APPLE, BREAD, ARROW, DIAMOND_SWORD,
	PAPER;

	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
