// Stand-in for Bukkit's ChatColor: the colours used, as section-sign codes.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only RED exists here, whereas Bukkit lists every colour and format.
	 */
	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String s) {
		return s == null ? null : s.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", "");
	}

	public static String translateAlternateColorCodes(char alt, String s) {
		return s.replaceAll(alt + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
