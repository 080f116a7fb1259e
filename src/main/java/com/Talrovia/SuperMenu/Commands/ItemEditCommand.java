/*
 * Lets a player with the SuperMenu.itemedit.* permission rename the held item, replace its lore
 * with one line, or add a lore line, all through ItemAPI. Each change removes the held stack from
 * the inventory and adds the changed stack back, so the result may land in a different slot. Only
 * the first argument chooses the action, and unknown actions do nothing but still count as
 * handled.
 */
package com.Talrovia.SuperMenu.Commands;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.ItemAPI;
import com.Talrovia.SuperMenu.Language.Language;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ItemEditCommand implements CommandExecutor {
	ItemAPI item = new ItemAPI();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders fail this test and get false.
		if (cmd.getName().equalsIgnoreCase("edititem") && sender instanceof Player) {
			Player p = (Player) sender;
			if(!p.hasPermission("SuperMenu.itemedit.*")){
				p.sendMessage(ChatColor.RED+Language.Lag.get("NoPermission"));
				return true;
			}

			// Every action needs a value after its name.
			if (args.length < 2) {
				API.HelpMessage(p);
				return true;
			}

			if (args[0].equalsIgnoreCase("setname")) {
				if (p.getItemInHand().getType() != Material.AIR) {
					// Only args[1] is used, so the new name is a single word.
					ItemStack iteminhand = item.rename(p.getItemInHand(), args[1]);
					p.getInventory().removeItem(p.getItemInHand());
					p.getInventory().addItem(iteminhand);
					p.sendMessage(ChatColor.GREEN+"You renamed your item in hand");
				}else {
					p.sendMessage(ChatColor.RED+"No Items In Your Hands!");
				}		
			}
			if (args[0].equalsIgnoreCase("setlore")) {
				String message = "";
				ArrayList<String> lore = new ArrayList<String>();
				if (p.getItemInHand().getType() != Material.AIR) {
					// Every argument after the action is joined with a space after each, so
					// "setlore a b" gives "a b " with a trailing space.
					for (int i = 1; i < args.length; i++) {
						message += args[i] + " ";
					}
					// Lore is replaced with this single line after formatAll, so earlier lines are
					// gone.
					lore.add(item.formatAll(message));
					ItemStack iteminhand = item.setLore(p.getItemInHand(), lore);
					PlayerInventory pi = p.getInventory();
					pi.removeItem(iteminhand);
					pi.addItem(iteminhand);
					p.sendMessage(ChatColor.GREEN+"Lore has been changed");
				}else {
					p.sendMessage(ChatColor.RED+"No Items In Your Hands!");
				}	
			}
			if (args[0].equalsIgnoreCase("addlore")) {
				String message = "";
				if (p.getItemInHand().getType() != Material.AIR) {
					for (int i = 1; i < args.length; i++) {
						message += args[i] + " ";
					}
					// Unlike setlore, the joined text goes to addLore without formatAll.
					ItemStack iteminhand = item.addLore(p.getItemInHand(), message);
					PlayerInventory pi = p.getInventory();
					pi.removeItem(iteminhand);
					pi.addItem(iteminhand);
					p.sendMessage(ChatColor.GREEN+"Lore has been added!");
				}else {
					p.sendMessage(ChatColor.RED+"No Items In Your Hands!");
				}	
			}
			// True is returned even when no action matched, so Bukkit prints no usage message.
			return true;
		}

		return false;
	}

}
