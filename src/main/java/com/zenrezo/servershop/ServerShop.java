/*
 * Builds a menu inventory and one inventory per shop from config.yml's list and each shop's own
 * stock file, then turns clicks in them into purchases and sales. onEnable loads the Vault
 * services into static fields, builds the shops and registers the listeners. The bare /shop
 * command opens the menu, and its admin forms pass their words to CreateShopHandler or
 * AddItemHandler before loadShops rebuilds everything. onClick acts only on inventories built
 * here: it opens shops from the menu, returns through Back, and hands left or right clicks to
 * BuyHandler or SellHandler.
 */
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
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerShop extends JavaPlugin implements Listener {
	public static File folder;
	/**
	 * Holds the rewards of Permission, Command and PlayerCommand stock, keyed by "SaFeChEcK" plus
	 * the display name with colours stripped (see loadShops). A reload only adds or overwrites
	 * entries, and nothing in this class removes them.
	 */
	public static HashMap<String, String> PermissionShopItems = new HashMap<>();
	public static HashMap<String, String> CommandShopItems = new HashMap<>();
	public static HashMap<String, String> PlayerShopItems = new HashMap<>();
	public static Permission permission;
	public static Economy economy;
	public HashMap<String, Inventory> shops = new HashMap<>();
	/**
	 * Maps a shop's display name to its config list key, so a click on a menu icon, which carries
	 * the shop name, can find that shop's inventory.
	 */
	public HashMap<String, String> ShopSelect = new HashMap<>();
	private Inventory menu;

	@Override
	public void onEnable() {
		folder = getDataFolder();
		saveDefaultConfig();
		permission = getServer().getServicesManager().load(Permission.class);
		economy = getServer().getServicesManager().load(Economy.class);
		// Shops are built before the listeners are registered, so the menu exists when the first
		// click arrives.
		loadShops();
		getServer().getPluginManager().registerEvents(new NPCEvents(this), this);
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label,
			final String[] args) {
		// A bare /shop opens the menu for players only, and returning true keeps Bukkit from
		// sending the usage text.
		if (args.length == 0) {
			if (sender instanceof Player)
				((Player) sender).openInventory(this.menu);
			return true;
		}
		if (!sender.hasPermission("shop.admin")) {
			sender.sendMessage(ChatColor.RED + "You are not allowed to do that.");
			return true;
		}
		try {
			// create needs at least six words: name, slots, icon, return-button flag, then a
			// description joined from the rest, so "create Food 9 BREAD false Something to eat"
			// gives "Something to eat". Any flag other than "true", ignoring case, is read as
			// false.
			if (args[0].equals("create") && args.length > 5) {
				final CreateShopHandler h = new CreateShopHandler();
				h.Name(args[1]);
				h.Slots(Integer.parseInt(args[2]));
				h.Icon(args[3]);
				h.returnbutton(Boolean.parseBoolean(args[4]));
				h.description(String.join(" ", Arrays.copyOfRange(args, 5, args.length)));
				h.execute();
			} else if (args[0].equals("additem") && args.length > 6) {
				final AddItemHandler h = new AddItemHandler();
				h.Name(args[1]);
				h.Icon(args[2]);
				h.pricetype(args[3]);
				h.pricebuy(args[4]);
				h.pricesell(args[5]);
				h.amount(args[6]);
				if (args.length > 7)
					h.DisplayName(String.join(" ", Arrays.copyOfRange(args, 7, args.length)));
				h.execute();
			} else
				return false;
		} catch (final NumberFormatException ex) {
			// The exception can come from parseInt here or from the handlers ("ten" as a buy price
			// reaches this branch). It returns before loadShops, so nothing is rebuilt.
			sender.sendMessage(ChatColor.RED + "Not a number: " + ex.getMessage());
			return true;
		}
		loadShops();
		return true;
	}

	@EventHandler
	public void onClick(final InventoryClickEvent e) {
		final ItemStack item = e.getCurrentItem();
		final Player p = (Player) e.getWhoClicked();
		if (e.getInventory() != this.menu && !this.shops.containsValue(e.getInventory()))
			return;
		// The click is cancelled before the empty-slot check, so no click in these inventories
		// moves items.
		e.setCancelled(true);
		if (item == null || item.getType() == Material.AIR)
			return;
		final String name = item.getItemMeta().getDisplayName();
		// In the menu, the icon's name is the shop name, which ShopSelect maps to the list key. In
		// a shop, every stock item gets five lore lines, so only the return arrow lacks lore, and
		// a stock item named Back still goes to buying.
		if (e.getInventory() == this.menu)
			p.openInventory(this.shops.get(this.ShopSelect.get(name)));
		else if ("Back".equals(name) && item.getItemMeta().getLore() == null)
			p.openInventory(this.menu);
		else if (e.isLeftClick())
			new BuyHandler(item, p).Pay();
		else if (e.isRightClick())
			new SellHandler(item, p).Sell();
	}

	/** Builds the menu, and each shop of config.yml's list from the stock in its own file. */
	public void loadShops() {
		reloadConfig();
		final ConfigurationSection list = getConfig().getConfigurationSection("list");
		// Rounds the shop count up to whole rows of nine: 10 shops give (10 + 8) / 9 * 9 = 18
		// slots, and 1 shop gives 9.
		this.menu = Bukkit.createInventory(null, (list.getKeys(false).size() + 8) / 9 * 9, "Shops");
		for (final String key : list.getKeys(false)) {
			final ConfigurationSection shop = list.getConfigurationSection(key);
			final String name = shop.getString("name");
			final Inventory inv = Bukkit.createInventory(null, shop.getInt("size"), name);
			// Stock is read from "<shop name>.yml" in the data folder, and a missing file or stock
			// section leaves the shop empty.
			final ConfigurationSection stock = YamlConfiguration
					.loadConfiguration(new File(folder, name + ".yml")).getConfigurationSection("stock");
			int slot = 0;
			for (final String entry : stock == null ? Collections.<String>emptySet() : stock.getKeys(false)) {
				final ConfigurationSection s = stock.getConfigurationSection(entry);
				final String type = s.getString("Type");
				final String displayname = s.getString("Displayname");
				// Item rewards show as their own material, and every other type shows as paper.
				// The '&' codes in Displayname become colour codes, and a missing Amount reads as
				// 0.
				final ItemStack item = icon(
						type.equals("Item") ? Material.matchMaterial(s.getString("Reward")) : Material.PAPER,
						s.getInt("Amount"), displayname == null ? null : ChatColor.translateAlternateColorCodes('&', displayname),
						Arrays.asList("Type: " + type, "Left click to buy",
								"Buy: " + s.getString("Price") + " Sell: " + s.getString("Sell"),
								"PriceType: " + s.getString("Pricetype"), "Right click to sell"));
				inv.setItem(slot++, item);
				// A Displayname of "&aFly" gives the key "SaFeChEcKFly", and one without a
				// Displayname gives "SaFeChEcKnull". Equal stripped names in any shop share one
				// key, and the later entry wins.
				final String safe = "SaFeChEcK" + ChatColor.stripColor(item.getItemMeta().getDisplayName());
				if (type.equals("Permission"))
					PermissionShopItems.put(safe, s.getString("Reward"));
				else if (type.equals("Command"))
					CommandShopItems.put(safe, s.getString("Reward"));
				else if (type.equals("PlayerCommand"))
					PlayerShopItems.put(safe, s.getString("Reward"));
			}
			// The arrow is set after the stock, so it takes the last slot even if the stock had
			// already filled it.
			if (shop.getBoolean("returnbutton"))
				inv.setItem(shop.getInt("size") - 1, icon(Material.ARROW, 1, "Back", null));
			this.menu.addItem(icon(Material.matchMaterial(shop.getString("icon")), 1, name,
					Arrays.asList(shop.getString("description"))));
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
