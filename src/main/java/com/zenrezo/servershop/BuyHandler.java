package com.zenrezo.servershop;

import com.zenrezo.utils.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BuyHandler {
	private ItemStack i;
	private Player p;
	private String type;
	private String price;
	private String PriceType;
	private String PermissionNode;
	private String Command;
	private List<String> lore;

	public BuyHandler(ItemStack item, Player p) {
		this.i = item;
		this.p = p;
		// setType must run first because setPrice and setPriceType branch on type; an unknown type
		// leaves price and PriceType null.
		setType();
		setPrice();
		setPriceType();
		setLore(p);
	}

	private void setType() {
		// Requires the item to have lore whose first line has at least two space-separated words,
		// or this throws.
		final String lore = i.getItemMeta().getLore().get(0);
		final String[] loreargumente = lore.split(" ");
		this.type = loreargumente[1];
	}

	private void setPrice() {
		if (type.equals("Item")) {
			final String lore = i.getItemMeta().getLore().get(2);
			final String[] loreargumente = lore.split(" ");
			this.price = ChatColor.stripColor(loreargumente[1]);
		} else if (type.equals("Permission")) {
			setPermissionNode();
			final String lore = i.getItemMeta().getLore().get(2);
			final String[] loreargumente = lore.split(" ");
			this.price = ChatColor.stripColor(loreargumente[1]);
		} else if (type.equals("Command")) {
			setCommndNode();
			final String lore = i.getItemMeta().getLore().get(2);
			final String[] loreargumente = lore.split(" ");
			this.price = ChatColor.stripColor(loreargumente[1]);
		} else if (type.equals("PlayerCommand")) {
			setPlayerCommndNode();
			final String lore = i.getItemMeta().getLore().get(2);
			final String[] loreargumente = lore.split(" ");
			this.price = ChatColor.stripColor(loreargumente[1]);
		}
	}

	/**
	 * Keeps only the lore below the shop's first five lines, so a bought item does not carry the
	 * shop's price lines; fewer than five lore lines throws IndexOutOfBoundsException.
	 */
	private void setLore(Player p) {
		if (i.hasItemMeta()) {
			if (i.getItemMeta().getLore() != null) {
				this.lore = i.getItemMeta().getLore();
				final List<String> remList = new ArrayList<String>();
				// Here i is the loop index, which shadows the item field.
				for (int i = 0; i <= 4; i++) {
					remList.add(this.lore.get(i));
				}
				this.lore.removeAll(remList);

			}
		}
	}

	private void setPriceType() {
		if (type.equals("Item")) {
			final String lore = i.getItemMeta().getLore().get(3);
			final String[] loreargumente = lore.split(" ");
			this.PriceType = loreargumente[1];
		} else if (type.equals("Permission")) {
			final String lore = i.getItemMeta().getLore().get(3);
			final String[] loreargumente = lore.split(" ");
			this.PriceType = loreargumente[1];
		} else if (type.equals("Command")) {
			final String lore = i.getItemMeta().getLore().get(3);
			final String[] loreargumente = lore.split(" ");
			this.PriceType = loreargumente[1];
		} else if (type.equals("PlayerCommand")) {
			final String lore = i.getItemMeta().getLore().get(3);
			final String[] loreargumente = lore.split(" ");
			this.PriceType = loreargumente[1];
		}
	}

	private void setPermissionNode() {
		final String displayname = ChatColor.stripColor(i.getItemMeta().getDisplayName());
		// The lookup key is the fixed prefix plus the display name without colour codes, so the
		// map must be filled with the same prefix and plain name; a missing key leaves the node
		// null.
		this.PermissionNode = ServerShop.PermissionShopItems.get("SaFeChEcK" + displayname);
	}

	private void setCommndNode() {
		final String displayname = ChatColor.stripColor(i.getItemMeta().getDisplayName());
		this.Command = ServerShop.CommandShopItems.get("SaFeChEcK" + displayname);
	}

	private void setPlayerCommndNode() {
		final String displayname = ChatColor.stripColor(i.getItemMeta().getDisplayName());
		this.Command = ServerShop.PlayerShopItems.get("SaFeChEcK" + displayname);
	}

	/**
	 * Returns false only when the type is none of the four known values. Every other path returns
	 * true, including failed payments, so true does not mean anything was bought.
	 */
	public boolean Pay() {
		if (type.equals("Item")) {
			// Each item path checks util.hasSpot before any charge; with no spot, no branch below
			// matches and the method returns true without giving anything.
			if (this.price.equals("Free") && util.hasSpot(p)) {
				// The copy of the icon gets the trimmed lore instead of the icon's own lore.
				ItemStack item = new ItemStack(this.i);
				if (this.lore != null) {
					final ItemMeta meta = item.getItemMeta();
					meta.setLore(this.lore);
					item.setItemMeta(meta);
				}
				p.getInventory().addItem(item);
				p.updateInventory();
				this.lore.clear();
				return true;
			}
			if (this.price.equals("Unable") && util.hasSpot(p)) {
				p.sendMessage(ChatColor.RED + "Unable to buy.");
				return true;
			}
			// Because && stops at the first false, payMoney runs only after the spot check passes,
			// so no money is taken when there is no room.
			if (this.PriceType.equalsIgnoreCase("Money") && util.hasSpot(p)
					&& util.payMoney(p, Float.parseFloat(this.price))) {
				ItemStack item = new ItemStack(this.i);
				if (this.lore != null) {
					final ItemMeta meta = item.getItemMeta();
					meta.setLore(this.lore);
					item.setItemMeta(meta);
				}
				p.getInventory().addItem(item);
				p.updateInventory();
				this.lore.clear();
				return true;
			}
			if (this.PriceType.equalsIgnoreCase("EXP") && util.hasSpot(p)) {
				// EXP prices are truncated to a whole number, e.g. "12.7" becomes 12.
				final int pp = new Double(this.price).intValue();
				if (util.payEXP(p, pp)) {
					ItemStack item = new ItemStack(this.i);
					if (this.lore != null) {
						final ItemMeta meta = item.getItemMeta();
						meta.setLore(this.lore);
						item.setItemMeta(meta);
					}
					p.getInventory().addItem(item);
					this.lore.clear();
					return true;
				}
			}

		} else if (type.equals("Permission")) {
			final String player = p.getName();
			final String world = null;
			if (this.PriceType.equalsIgnoreCase("Money")) {
				if (!p.hasPermission(this.PermissionNode)) {
					if (util.payMoney(p, Float.parseFloat(this.price))) {
						ServerShop.permission.playerAdd(world, player, this.PermissionNode);
						p.sendMessage(util.pc("PermissionShop.Added"));
						return true;
					}
				} else
					p.sendMessage(ChatColor.RED + "This Permission is already assigned to your account.");
				// This return covers both a failed payment and a permission the player already
				// has; only the second case sends a message.
				return true;

			} else if (this.PriceType.equalsIgnoreCase("EXP")) {
				if (!p.hasPermission(this.PermissionNode)) {
					final int pp = new Double(this.price).intValue();
					if (util.payEXP(p, pp)) {
						ServerShop.permission.playerAdd(world, player, this.PermissionNode);
					}
				} else
					p.sendMessage(ChatColor.RED + "This Permission is already assigned to your account.");
			}
		} else if (type.equals("Command")) {
			if (this.PriceType.equalsIgnoreCase("Money")) {
				if (util.payMoney(p, Float.parseFloat(this.price))) {
					// The command runs as the console, with %player% replaced by the buyer's name;
					// e.g. "give %player% diamond" bought by Steve runs "give Steve diamond".
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
							this.Command.replace("%player%", p.getName()));
					return true;
				}
				return true;

			} else if (this.PriceType.equalsIgnoreCase("EXP")) {
				final int pp = new Double(this.price).intValue();
				if (util.payEXP(p, pp)) {
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
							this.Command.replace("%player%", p.getName()));
					return true;
				}
			}
		} else if (type.equals("PlayerCommand")) {
			// For PlayerCommand, the free case is read from the price type, while Item checks the
			// price value itself.
			if (this.PriceType.equalsIgnoreCase("Free")) {
				// p.chat makes the player send the text as if typed, so the command runs with the
				// player's own permissions.
				p.chat(this.Command);
				return true;
			} else if (this.PriceType.equalsIgnoreCase("Money")) {
				if (util.payMoney(p, Float.parseFloat(this.price))) {
					p.chat(this.Command);
					return true;
				}
				return true;

			} else if (this.PriceType.equalsIgnoreCase("EXP")) {
				final int pp = new Double(this.price).intValue();
				if (util.payEXP(p, pp)) {
					p.chat(this.Command);
					return true;
				}
			}
		} else
			return false;
		return true;

	}
}
