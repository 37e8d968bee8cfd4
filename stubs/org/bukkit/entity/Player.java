// Stand-in for Bukkit's Player: inventory, level, sneaking, open inventory; it chats commands only.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private final Inventory inventory = new Inventory(36, "inventory");
	public Inventory open;
	public boolean sneaking;
	private int level;

	public Player(String name) {
		super(name);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void updateInventory() {
	}

	public void openInventory(Inventory i) {
		open = i;
		sendMessage("opened " + i);
	}

	/**
	 * Always drops the first character and dispatches the rest as a command, whereas Bukkit sends
	 * text without a slash as chat.
	 */
	public void chat(String command) {
		Bukkit.getServer().dispatchCommand(this, command.substring(1));
	}
}
