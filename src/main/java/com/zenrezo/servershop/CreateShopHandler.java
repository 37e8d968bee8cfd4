/*
 * Collects a new shop's settings through setters. execute then appends them as the next numbered
 * entry under list in the plugin's config.yml and saves the file. The setters only store values,
 * so they must all run before execute.
 */
package com.zenrezo.servershop;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CreateShopHandler {
	private String name;
	private int slots;
	private String icon;
	private boolean returnButton;
	private String description;

	public void Name(final String Shopname) {
		this.name = Shopname;
	}

	public void Slots(final int slots) {
		this.slots = slots;
	}

	public void Icon(final String Icon) {
		this.icon = Icon;
	}

	public void returnbutton(final boolean button) {
		this.returnButton = button;
	}

	public void description(final String description) {
		this.description = description;
	}

	public void execute() {
		System.out.println("Wizard Done");
		System.out.println(this.name);
		System.out.println(this.slots);
		System.out.println(this.icon);
		System.out.println(this.returnButton);
		System.out.println(this.description);
		final File configlist = new File(
				ServerShop.folder.getAbsolutePath() + File.separator + "config.yml");
		final FileConfiguration cfg = YamlConfiguration.loadConfiguration(configlist);
		// The list section must already exist, because a null section throws here before the try.
		// The new key is the entry count plus one, e.g. two shops give key 3.
		final int c = cfg.getConfigurationSection("list").getKeys(false).size() + 1;

		try {
			cfg.set("list." + c + ".size", this.slots);
			cfg.set("list." + c + ".name", this.name);
			cfg.set("list." + c + ".icon", this.icon);
			cfg.set("list." + c + ".description", this.description);
			cfg.set("list." + c + ".returnbutton", this.returnButton);
			cfg.save(configlist);
		} catch (final IOException ex) {
			System.out.println("Unable to save the config list. Check your console for errors.");
			System.out.println(ex.getMessage());

		}

	}
}
