// Stand-in for Bukkit's YamlConfiguration: loads a YAML file with SnakeYAML, keys as Strings.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {
	private static Object keys(Object o) {
		if (!(o instanceof Map))
			return o;
		final Map<String, Object> r = new LinkedHashMap<>();
		((Map<?, ?>) o).forEach((k, v) -> r.put(String.valueOf(k), keys(v)));
		return r;
	}

	public static YamlConfiguration loadConfiguration(File f) {
		final YamlConfiguration c = new YamlConfiguration();
		// Read and parse errors are dropped silently here and leave an empty section, whereas
		// Bukkit logs errors other than a missing file.
		try (Reader r = new FileReader(f)) {
			if (keys(new Yaml().load(r)) instanceof Map y)
				c.m = (Map<String, Object>) y;
		} catch (IOException e) {
		}
		return c;
	}
}
