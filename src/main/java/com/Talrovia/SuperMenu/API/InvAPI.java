/*
 * Converts menu frames between inventories and YAML files, each frame storing item stacks under
 * Data.Items.<slot>, and opens a menu for a player. OpenInv builds the first frame from 0.yml,
 * sized and titled by Main.yml, records the open menu in API.IsOpenMenu and hands the inventory to
 * InvThread, which redraws later frames and fills placeholders through ReplaceMsg.
 */
package com.Talrovia.SuperMenu.API;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InvAPI {

	/**
	 * Writes only non-empty slots; keys already in the file for slots that are now empty are kept.
	 */
	public static void SaveInvToYml(File MenuYml, Inventory Inv) {
		FileConfiguration Menu = API.LoadYml(MenuYml);
		for (int i = 0; i < Inv.getSize(); i++) {
			ItemStack Item = Inv.getItem(i);
			if (Item != null && Item.getTypeId() != 0) {
				Menu.set("Data.Items." + i, Item);
			}
		}
		API.SaveYml(Menu, MenuYml);
	}

	/**
	 * Size comes from MainData.MenuLength, which createInventory needs as a multiple of 9, for
	 * example 36 for four rows.
	 */
	public static Inventory GetInvForYml(File MenuYml, File MainYml) {
		FileConfiguration Menu = API.LoadYml(MenuYml);
		FileConfiguration Main = API.LoadYml(MainYml);
		Inventory Inv = Bukkit.createInventory(null,
				Main.getInt("MainData.MenuLength"),
				Main.getString("MainData.MenuTitle"));
		Inv.clear();
		for (int i = 0; i < Main.getInt("MainData.MenuLength"); i++) {
			if (Menu.contains("Data.Items." + i)) {
				Inv.setItem(i, Menu.getItemStack("Data.Items." + i));

			}
		}
		return Inv;
	}

	public static void CopyInv(Inventory InInv, Inventory ToInv) {
		for (int i = 0; i < InInv.getSize(); i++) {
			if (InInv.getItem(i) != null && InInv.getItem(i).getTypeId() != 0) {
				ToInv.setItem(i, InInv.getItem(i));
			}
		}
	}

	/**
	 * Handles {ServerCount:<server>}, {Money} and {Name}. ServerCount reads the brace pair that
	 * holds it, and that server's count must already be cached in BungeeAPI.PlayerCount. For example,
	 * "On: {ServerCount:lobby}" with 12 cached gives "On: 12".
	 */
	public static String ReplaceMsg(String str, Player p) {
		String ret = str;
		if (ret.contains("{") && ret.contains("}")) {
			if (ret.contains("ServerCount")) {
				String Data = API.GetIn(ret.substring(ret.indexOf("{ServerCount")), "{", "}");
				String ServerName = Data.split(":")[1];
				String Count = BungeeAPI.PlayerCount.get(ServerName).toString();
				ret = ret.replace("{"+Data+"}", Count);
			}
			if (ret.contains("Money")) {
				// A balance of 100 shows as "100.0", since String.valueOf formats the double.
				ret = ret.replace("{Money}", String.valueOf(Eco.getMoney(p)));
			}
			if (ret.contains("Name")) {
				ret = ret.replace("{Name}", p.getName());
			}
		}
		return ret;
	}

	public static void OpenInv(Player p, String InvName) {
		File MenuPath = new File(API.MenuFolder, InvName);
		File MainConfig = new File(MenuPath, "Main.yml");
		File FirstMenu = new File(MenuPath, "0.yml");
		if (MenuPath.exists() && MainConfig.exists() && FirstMenu.exists()) {
			Inventory Inv = GetInvForYml(FirstMenu, MainConfig);
			p.closeInventory();
			// Marked and opened before the thread starts, because its loop returns at once unless
			// IsOpenMenu holds OpenMod and this inventory is on top.
			API.IsOpenMenu.put(p, "OpenMod:" + InvName);
			p.openInventory(Inv);
			new InvThread(MenuPath, Inv, p);
		}
	}
}
