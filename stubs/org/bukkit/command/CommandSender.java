// Stand-in for Bukkit's CommandSender: prints what it is sent; the console has every permission.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;

public class CommandSender {
	private final String name;
	public final Set<String> perms = new HashSet<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Any sender named console passes every check here, whereas Bukkit decides by permission
	 * attachments and op status.
	 */
	public boolean hasPermission(String node) {
		return name.equals("console") || perms.contains(node);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}
