// Stand-in for Bukkit's InventoryClickEvent: a left or right click on a slot; no item is picked up.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player who;
	private final Inventory inventory;
	private final int slot;
	private final boolean right;

	public InventoryClickEvent(Player who, Inventory inventory, int slot, boolean right) {
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
		this.right = right;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public boolean isLeftClick() {
		return !right;
	}

	public boolean isRightClick() {
		return right;
	}

	/**
	 * Cancelling does nothing here, whereas in Bukkit it stops the click from moving the item.
	 */
	public void setCancelled(boolean cancel) {
	}
}
