// Stand-in for a Vault economy plugin: balances by player name, in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class Bank implements Economy {
	public final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String playerName) {
		return balances.containsKey(playerName) ? balances.get(playerName) : 0;
	}

	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
	}

	/**
	 * Returns no EconomyResponse as Vault's does, and lets a balance fall below zero.
	 */
	public void withdrawPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) - amount);
	}
}
