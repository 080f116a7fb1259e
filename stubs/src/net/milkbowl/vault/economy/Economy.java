// Stand-in for Vault's API: an economy service, balances by player name.
package net.milkbowl.vault.economy;

public interface Economy {
	double getBalance(String playerName);

	void depositPlayer(String playerName, double amount);

	void withdrawPlayer(String playerName, double amount);
}
