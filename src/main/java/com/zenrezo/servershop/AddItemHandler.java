/*
 * Collects one stock entry through setter calls, then execute appends it to a YAML file in the
 * plugin folder named after the shop. Each setter only stores a value, so all setters should run
 * before execute. The price and amount setters parse text, so they throw NumberFormatException on
 * non-numeric input. execute loads the file, writes the entry under the next numbered key of the
 * stock section, and saves it.
 */
package com.zenrezo.servershop;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class AddItemHandler {
	private String name;
	private String icon;
	private String displayname;
	private String type;
	private double pricebuy;
	private double pricesell;
	private int amount;

	public AddItemHandler() {
		// displayname starts null, so execute leaves out the Displayname key unless DisplayName
		// was called.
		this.displayname = null;
	}

	public void Name(final String Shopname) {
		this.name = Shopname;
	}

	public void Icon(final String Icon) {
		this.icon = Icon;
	}

	public void DisplayName(final String displayname) {
		this.displayname = displayname;
	}

	public void pricetype(final String type) {
		this.type = type;
	}

	public void pricebuy(final String price) {
		this.pricebuy = Double.parseDouble(price);
	}

	public void pricesell(final String price) {
		this.pricesell = Double.parseDouble(price);
	}

	public void amount(final String amount) {
		this.amount = Integer.parseInt(amount);
	}

	public void execute() {
		System.out.println("Wizard Done");
		System.out.println(this.name);
		System.out.println(this.icon);
		System.out.println(this.displayname);
		System.out.println(this.type);
		System.out.println(this.pricesell);
		System.out.println(this.pricebuy);
		final File configlist = new File(
				ServerShop.folder.getAbsolutePath() + File.separator + this.name + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(configlist);
		// A missing stock section means the file has no entries yet, so the new entry is written
		// under key 1.
		if (cfg.getConfigurationSection("stock") == null) {

			cfg.set("stock." + 1 + ".Type", "Item");
			cfg.set("stock." + 1 + ".Reward", this.icon);
			if (this.displayname != null)
				cfg.set("stock." + 1 + ".Displayname", this.displayname);
			cfg.set("stock." + 1 + ".Pricetype", this.type);
			cfg.set("stock." + 1 + ".Price", this.pricebuy);
			cfg.set("stock." + 1 + ".Sell", this.pricesell);
			cfg.set("stock." + 1 + ".Amount", this.amount);
			try {
				cfg.save(configlist);
				// On a successful save this return skips the append path below, which would
				// otherwise add the entry a second time.
				return;
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// The new key is the number of top-level stock keys plus one, e.g. keys 1, 2 and 3
			// give 4.
			final int c = cfg.getConfigurationSection("stock").getKeys(false).size() + 1;
			cfg.set("stock." + c + ".Type", "Item");
			cfg.set("stock." + c + ".Reward", this.icon);
			if (this.displayname != null)
				cfg.set("stock." + c + ".Displayname", this.displayname);

			cfg.set("stock." + c + ".Pricetype", this.type);
			cfg.set("stock." + c + ".Price", this.pricebuy);
			cfg.set("stock." + c + ".Sell", this.pricesell);
			cfg.set("stock." + c + ".Amount", this.amount);

			cfg.save(configlist);
		} catch (final IOException ex) {
			System.out.println("Unable to save the config list. Check your console for errors.");
			System.out.println(ex.getMessage());

		}
	}
}
