/*
 * Handles the SuperMenu command for players with SuperMenu.Admin. Each menu is a folder named by
 * the second argument under plugin.MenuFolder. Create, Delete, Select and Open take that name;
 * List takes none, and any other shape of arguments shows the help text. Select saves the name in
 * API.Select, where the EditMenu command reads it, and Open sets the player's mode in
 * API.IsOpenMenu before InvAPI.OpenInv opens the menu.
 */
package com.Talrovia.SuperMenu.Commands;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.InvAPI;
import com.Talrovia.SuperMenu.Language.Language;
import com.Talrovia.SuperMenu.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {

	private Main plugin;

	public MainCommand(Main main) {
		this.plugin = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("SuperMenu")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (!p.hasPermission("SuperMenu.Admin")) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("NoPermission"));
					return true;
				}

				if (args.length == 2) {
					// "!" marks "nothing selected" in the EditMenu command, so menu names may not
					// contain it.
					if (args[1].contains("!")) {
						p.sendMessage(ChatColor.RED
								+ Language.Lag.get("IllegalCharacters"));
						return true;
					}
					// Each menu is a folder of that name in the plugin's Menus folder.
					File MenuFile = new File(plugin.MenuFolder, args[1]);

					// Create is checked before the existence test below, because it is the one
					// action that needs the folder to be absent.
					if (args[0].equalsIgnoreCase("Create")) {
						if (MenuFile.exists()) {
							p.sendMessage(ChatColor.RED
									+ Language.Lag.get("AlreadyExists"));
							return true;
						}
						API.CreateMenuFile(MenuFile, args[1]);
						p.sendMessage(ChatColor.GREEN
								+ Language.Lag.get("CreateComplete"));
						return true;
					}

					if (!MenuFile.exists()) {
						p.sendMessage(ChatColor.RED
								+ Language.Lag.get("NotExist"));
						return true;
					}

					if (args[0].equalsIgnoreCase("Delete")) {
						// The files inside are deleted first because File.delete removes a
						// directory only when it is empty.
						for (File file : MenuFile.listFiles()) {
							file.delete();
						}
						MenuFile.delete();
						p.sendMessage(ChatColor.GREEN
								+ Language.Lag.get("DeleteComplete"));
						return true;
					}
					if (args[0].equalsIgnoreCase("Select")) {
						// Only the name is stored; the EditMenu actions check for the menu's files
						// later.
						API.Select.put(p, args[1]);
						p.sendMessage(ChatColor.GREEN
								+ Language.Lag.get("Selected"));
						return true;
					}
					if (args[0].equalsIgnoreCase("Open")) {
						// The mode is set before the menu opens.
						API.IsOpenMenu.put(p, "OpenMod");
						InvAPI.OpenInv(p, args[1]);
						return true;
					}
				} else {
					// List only works with exactly one argument; any other count, or another word,
					// shows the help text.
					if (args.length == 1 && args[0].equalsIgnoreCase("List")) {
						p.sendMessage(ChatColor.GOLD + "===MenuLists===");
						// Lists every entry in API.MenuFolder by name, files and folders alike.
						for (File file : API.MenuFolder.listFiles()) {
							p.sendMessage(ChatColor.GREEN + file.getName());
						}
						return true;
					} else {
						API.HelpMessage(p);
						return true;
					}
				}
			} else {
				// A console sender gets this log line and then false, from the return below.
				plugin.getLogger().info(
						Language.Lag.get("ConsoleCommand"));
			}
		}
		return false;
	}
}
