/*
 * Provides the checks and transfers a shop deal needs: free inventory space, money through
 * ServerShop.economy, experience levels, and colour-translated messages from config.yml. Each pay
 * method tells the player why it failed and returns false, leaving the balance or level unchanged.
 */
package com.zenrezo.utils;

import com.zenrezo.servershop.ServerShop;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class util {
	/**
	 * Only a fully empty slot counts, and space on a matching stack does not.
	 */
	public static boolean hasSpot(final Player p) {
		if (p.getInventory().firstEmpty() != -1)
			return true;
		p.sendMessage(ChatColor.RED + "Your inventory is full.");
		return false;
	}

	public static boolean payMoney(final Player p, final float amount) {
		if (ServerShop.economy.withdrawPlayer(p.getName(), amount).transactionSuccess())
			return true;
		p.sendMessage(ChatColor.RED + "You do not have enough money.");
		return false;
	}

	public static void giveMoney(final Player p, final float amount) {
		ServerShop.economy.depositPlayer(p.getName(), amount);
	}

	public static boolean payEXP(final Player p, final int levels) {
		// Paying exactly what the player has is allowed: level 3 paying 3 ends at level 0.
		if (p.getLevel() < levels) {
			p.sendMessage(ChatColor.RED + "You do not have enough levels.");
			return false;
		}
		p.setLevel(p.getLevel() - levels);
		return true;
	}

	public static void giveEXP(final Player p, final int levels) {
		p.setLevel(p.getLevel() + levels);
	}

	/**
	 * Reads config.yml from disk on every call rather than the plugin's cached config; "&aAdded!"
	 * becomes "§aAdded!".
	 */
	public static String pc(final String path) {
		final File config = new File(ServerShop.folder, "config.yml");
		return ChatColor.translateAlternateColorCodes('&', YamlConfiguration.loadConfiguration(config).getString(path));
	}
}
