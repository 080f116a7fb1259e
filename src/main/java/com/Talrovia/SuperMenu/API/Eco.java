/*
 * Wraps the Vault Economy service, addressing accounts by player name. The constructor stores the
 * registered provider in a static field, so it must run before any static method; with no provider
 * that field stays null.
 */
package com.Talrovia.SuperMenu.API;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Eco {
	private static Economy economy = null;
	
	public Eco(){
		RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
	}
	public static double getMoney(Player p){
		return economy.getBalance(p.getName());
	}
	public static void addMoney(Player p,double money){
		economy.depositPlayer(p.getName(), money);
	}
	public static void payMoney(Player p,double money){
		economy.withdrawPlayer(p.getName(), money);
	}
}
