// Stand-in for Bukkit's ConfigurationSection: dotted paths over nested maps.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected Map<String, Object> m = new LinkedHashMap<>();

	public Object get(String path) {
		Object o = m;
		for (String k : path.split("\\."))
			o = o instanceof Map ? ((Map<String, Object>) o).get(k) : null;
		return o;
	}

	public void set(String path, Object v) {
		final String[] k = path.split("\\.");
		Map<String, Object> c = m;
		for (int i = 0; i < k.length - 1; i++)
			c = (Map<String, Object>) c.computeIfAbsent(k[i], x -> new LinkedHashMap<>());
		if (v == null)
			c.remove(k[k.length - 1]);
		else
			c.put(k[k.length - 1], v);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		final Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * deep is ignored here and only top-level keys come back, whereas Bukkit's deep=true also
	 * lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return m.keySet();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		if (!(get(path) instanceof Map))
			return null;
		final ConfigurationSection s = new ConfigurationSection();
		s.m = (Map<String, Object>) get(path);
		return s;
	}
}
