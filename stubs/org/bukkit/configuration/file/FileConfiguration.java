// Stand-in for Bukkit's FileConfiguration: saves the sections as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	public void save(File f) throws IOException {
		try (Writer w = new FileWriter(f)) {
			new Yaml().dump(m, w);
		}
	}
}
