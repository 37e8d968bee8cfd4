// Stand-in for Bukkit's ServicesManager.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Bukkit: one unprioritised provider per service.
 */
public class ServicesManager {
	public final Map<Class<?>, Object> services = new HashMap<>();

	public <T> T load(Class<T> c) {
		return c.cast(services.get(c));
	}
}
