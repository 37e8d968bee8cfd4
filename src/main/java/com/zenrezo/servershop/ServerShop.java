package com.zenrezo.servershop;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerShop extends JavaPlugin {
	public static File folder;
	/** Reward of each Permission, Command and PlayerCommand icon, under "SaFeChEcK" + its display name. */
	public static HashMap<String, String> PermissionShopItems = new HashMap<>();
	public static HashMap<String, String> CommandShopItems = new HashMap<>();
	public static HashMap<String, String> PlayerShopItems = new HashMap<>();
	public static Permission permission;
	public static Economy economy;
	/** config.yml list key to the shop's inventory. */
	public HashMap<String, Inventory> shops = new HashMap<>();
	/** Shop name to its list key. */
	public HashMap<String, String> ShopSelect = new HashMap<>();

	@Override
	public void onEnable() {
		folder = getDataFolder();
		saveDefaultConfig();
		permission = getServer().getServicesManager().load(Permission.class);
		economy = getServer().getServicesManager().load(Economy.class);
		loadShops();
		getServer().getPluginManager().registerEvents(new NPCEvents(this), this);
	}

	/** Builds each shop of config.yml's list from its own file's stock, in the lore that BuyHandler reads. */
	public void loadShops() {
		reloadConfig();
		final ConfigurationSection list = getConfig().getConfigurationSection("list");
		for (final String key : list.getKeys(false)) {
			final ConfigurationSection shop = list.getConfigurationSection(key);
			final String name = shop.getString("name");
			final Inventory inv = Bukkit.createInventory(null, shop.getInt("size"), name);
			final ConfigurationSection stock = YamlConfiguration
					.loadConfiguration(new File(folder, name + ".yml")).getConfigurationSection("stock");
			int slot = 0;
			for (final String entry : stock == null ? Collections.<String>emptySet() : stock.getKeys(false)) {
				final ConfigurationSection s = stock.getConfigurationSection(entry);
				final String type = s.getString("Type");
				final String displayname = s.getString("Displayname");
				final ItemStack item = icon(
						type.equals("Item") ? Material.matchMaterial(s.getString("Reward")) : Material.PAPER,
						s.getInt("Amount"), displayname == null ? null : ChatColor.translateAlternateColorCodes('&', displayname),
						Arrays.asList("Type: " + type, "Left click to buy",
								"Buy: " + s.getString("Price") + " Sell: " + s.getString("Sell"),
								"PriceType: " + s.getString("Pricetype"), "Right click to sell"));
				inv.setItem(slot++, item);
				final String safe = "SaFeChEcK" + ChatColor.stripColor(item.getItemMeta().getDisplayName());
				if (type.equals("Permission"))
					PermissionShopItems.put(safe, s.getString("Reward"));
				else if (type.equals("Command"))
					CommandShopItems.put(safe, s.getString("Reward"));
				else if (type.equals("PlayerCommand"))
					PlayerShopItems.put(safe, s.getString("Reward"));
			}
			shops.put(key, inv);
			ShopSelect.put(name, key);
		}
	}

	private static ItemStack icon(final Material type, final int amount, final String name, final List<String> lore) {
		final ItemStack item = new ItemStack(type, amount);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
