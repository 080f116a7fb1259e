package com.Talrovia.SuperMenu.API;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Edits an item's name and lore in place and returns it. Names and added lines take & colour codes.
 */
public class ItemAPI {
	public ItemStack rename(ItemStack Item, String Name) {
		ItemMeta Meta = Item.getItemMeta();
		Meta.setDisplayName(formatAll(Name));
		Item.setItemMeta(Meta);
		return Item;
	}

	public ItemStack setLore(ItemStack Item, List<String> Lore) {
		ItemMeta Meta = Item.getItemMeta();
		Meta.setLore(Lore);
		Item.setItemMeta(Meta);
		return Item;
	}

	public ItemStack addLore(ItemStack Item, String Line) {
		ItemMeta Meta = Item.getItemMeta();
		List<String> Lore = Meta.getLore() == null ? new ArrayList<String>() : Meta.getLore();
		Lore.add(formatAll(Line));
		Meta.setLore(Lore);
		Item.setItemMeta(Meta);
		return Item;
	}

	/** Turns & colour codes into section-sign codes, so "&aShop" becomes "§aShop". */
	public String formatAll(String Text) {
		return Text.replaceAll("&", "§");
	}
}
