// Stand-in for Vault's Economy: a balance a player; a withdrawal beyond it fails.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	public final Map<String, Double> balances = new HashMap<>();

	public EconomyResponse withdrawPlayer(String player, double amount) {
		final double b = balances.getOrDefault(player, 0.0);
		if (amount > b)
			return new EconomyResponse(false);
		balances.put(player, b - amount);
		return new EconomyResponse(true);
	}

	/**
	 * Returns nothing here, whereas Vault's depositPlayer returns an EconomyResponse.
	 */
	public void depositPlayer(String player, double amount) {
		balances.merge(player, amount, Double::sum);
	}
}
