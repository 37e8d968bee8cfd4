package com.zenrezo.servershop;

import com.zenrezo.utils.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SellHandler {
	private ItemStack i;
	private Player p;

	private String type;
	private String sell;
	private String PriceType;

	public SellHandler(ItemStack item, Player p) {
		this.i = item;
		this.p = p;
		// setType must run first because setPrice and setPriceType branch on it.
		setType();
		setPrice();
		setPriceType();

	}

	private void setType() {
		final String lore = i.getItemMeta().getLore().get(0);
		final String[] loreargumente = lore.split(" ");
		this.type = loreargumente[1];
	}

	private void setPrice() {
		if (type.equals("Item")) {
			final String lore = i.getItemMeta().getLore().get(2);
			final String[] loreargumente = lore.split(" ");
			this.sell = ChatColor.stripColor(loreargumente[3]);
		}
	}

	private void setPriceType() {
		if (type.equals("Item")) {
			final String lore = i.getItemMeta().getLore().get(3);
			final String[] loreargumente = lore.split(" ");
			this.PriceType = loreargumente[1];

		}
	}

	public boolean Sell() {
		if (type.equals("Item")) {
			// The comparison stack copies material, amount and durability, then the display name
			// and the lore below the shop's five lines. This makes it match the item as BuyHandler
			// hands it out, not the icon with its price lore.
			ItemStack r = new ItemStack(i.getType(), i.getAmount(), i.getDurability());
			ItemMeta meta = r.getItemMeta();

			if (this.i.hasItemMeta()) {
				if (this.i.getItemMeta().getDisplayName() != null) {
					meta.setDisplayName(i.getItemMeta().getDisplayName());
				}

				if (i.getItemMeta().getLore() != null) {

					List<String> lore = i.getItemMeta().getLore();
					final List<String> remList = new ArrayList<String>();
					// Here i is the loop index, not the item field; fewer than five lore lines
					// throws.
					for (int i = 0; i <= 4; i++) {
						remList.add(lore.get(i));
					}
					lore.removeAll(remList);
					meta.setLore(lore);
				}
			}
			r.setItemMeta(meta);

			// A Free sell removes the items without paying anything.
			if (sell.equals("Free")) {
				// containsAtLeast counts matching items across stacks, and removeItem then takes
				// r's amount, which is the icon's stack size.
				if (p.getInventory().containsAtLeast(r, i.getAmount())) {
					p.getInventory().removeItem(r);
					return true;
				} else {
					p.sendMessage("Not enough items of that type!");
					return true;
				}
			}
			if (sell.equals("Unable")) {
				p.sendMessage(ChatColor.RED + "Unable to sell");
				return true;
			}
			if (this.PriceType.equalsIgnoreCase("Money")) {
				if (p.getInventory().containsAtLeast(r, i.getAmount())) {
					p.getInventory().removeItem(r);
					util.giveMoney(p, Float.parseFloat(this.sell));
				} else
					p.sendMessage("Not enough items of that type! You need " + i.getType() + " x" + i.getAmount());
			}

			if (this.PriceType.equalsIgnoreCase("EXP")) {
				// The sell value is truncated to whole experience, e.g. "7.9" gives 7.
				final int pp = new Double(this.sell).intValue();
				if (p.getInventory().containsAtLeast(r, i.getAmount())) {
					p.getInventory().removeItem(r);
					util.giveEXP(p, pp);
				} else
					p.sendMessage("Not enough items of that type!");
			}
			// Every Item path returns true, whether or not items were taken; false only means the
			// type was not Item.
			return true;
		} else
			return false;
	}

}
