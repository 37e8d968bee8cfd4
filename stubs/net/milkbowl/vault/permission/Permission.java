// Stand-in for Vault's Permission: adds the node to that player.
package net.milkbowl.vault.permission;

import org.bukkit.Bukkit;

public class Permission {
	/**
	 * The world argument is ignored here.
	 */
	public boolean playerAdd(String world, String player, String node) {
		return Bukkit.getServer().player(player).perms.add(node);
	}
}
