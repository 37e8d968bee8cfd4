// Stand-in for Bukkit's JavaPlugin: data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	/**
	 * Set directly by Server.main here, whereas Bukkit derives the folder from the plugin's name.
	 */
	public File dataFolder;
	private FileConfiguration config;

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * No defaults from the bundled config.yml are attached here, unlike Bukkit.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveDefaultConfig() {
		final File f = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		if (!f.exists())
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, f.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
