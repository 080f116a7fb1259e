/*
 * Handles the EditMenu command for players with the SuperMenu.Admin permission, always acting on
 * the menu folder the player picked earlier, whose name is read from API.Select. Add and Edit copy
 * a numbered page's items into a new inventory and open it in edit mode. SetLength, SetFPS,
 * SetOpenItem and SetTitle each write one value under MainData in the menu's Main.yml. SetCmd and
 * SetPrice open page 0 so the player can choose an item. The session is recorded in the shared
 * per-player maps API.IsOpenMenu, API.Editing and API.SetCmd before the new inventory is opened.
 */
package com.Talrovia.SuperMenu.Commands;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.InvAPI;
import com.Talrovia.SuperMenu.Language.Language;
import com.Talrovia.SuperMenu.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class EditCommand implements CommandExecutor {
	/**
	 * Used for the menu root folder and the console logger.
	 */
	private Main plugin;

	public EditCommand(Main m) {
		this.plugin = m;
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// Any other command name falls through and returns false.
		if (cmd.getName().equalsIgnoreCase("EditMenu")) {
			if (!(sender instanceof Player)) {
				plugin.getLogger().info(
						Language.Lag.get("ConsoleCommand"));
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("SuperMenu.Admin")) {
				p.sendMessage(ChatColor.RED
						+ Language.Lag.get("NoPermission"));
				return true;
			}

			if (args.length < 1) {
				API.HelpMessage(p);
				return true;
			}
			// A player with no entry, or with the "!" marker, has no menu selected; the SuperMenu
			// command refuses names containing "!", so no real menu can carry it.
			if (!API.Select.containsKey(p)
					|| API.Select.get(p) == "!") {
				p.sendMessage(ChatColor.RED + Language.Lag.get("NoSelect"));
				return true;
			}

			// Add is handled before the two-argument check below, so "/EditMenu Add" works alone
			// and any extra arguments are ignored.
			if (args[0].equalsIgnoreCase("Add")) {
				File MenuPath = new File(plugin.MenuFolder, API.Select
						.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				if (!MenuPath.exists() || !MainFile.exists()) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("NotExist"));
					return true;
				}
				FileConfiguration Main = API.LoadYml(MainFile);
				// Last existing numbered page, used as the template
				File Temp = null;
				// Pages are read in order 0.yml, 1.yml, and so on until the first missing number.
				// With 0.yml, 1.yml and 2.yml present, Temp ends as 2.yml; with no 0.yml, Temp
				// stays null and the new page starts empty.
				for (int i = 0; i < 99999; i++) {
					File MenuFile = new File(MenuPath, i + ".yml");
					if (!MenuFile.exists()) {
						break;
					} else {
						Temp = MenuFile;
					}
				}
				// The size comes from MainData.MenuLength, which SetLength keeps to a multiple of
				// 9 from 9 to 54.
				Inventory Inv = Bukkit.createInventory(null, Main
						.getInt("MainData.MenuLength"), "Edting Menu");
				if (Temp != null) {
					Inventory TempInv = InvAPI.GetInvForYml(Temp,
							MainFile);
					for (int i = 0; i < TempInv.getSize(); i++) {
						// Empty slots and items with type id 0 are skipped, so those slots stay
						// empty.
						if (TempInv.getItem(i) != null
								&& TempInv.getItem(i).getTypeId() != 0) {
							Inv.setItem(i, TempInv.getItem(i));
						}
					}
				}
				p.closeInventory();
				// No page file is stored for Add, unlike Edit, which stores the page it opened.
				API.Editing.remove(p);
				API.IsOpenMenu.put(p, "EditMode");
				p.openInventory(Inv);
				return true;
			}

			// Every subcommand below reads args[1] and needs exactly two arguments.
			if (args.length != 2) {
				API.HelpMessage(p);
				return true;
			}

			if (args[0].equalsIgnoreCase("Edit")) {
				// The number names the page file, so "Edit 3" opens 3.yml.
				if (!API.isNumeric(args[1])) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("IllegalCharacters"));
					return true;
				}
				File MenuPath = new File(plugin.MenuFolder, API.Select
						.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				File MenuFile = new File(MenuPath, args[1] + ".yml");

				if (!MenuPath.exists() || !MainFile.exists()
						|| !MenuFile.exists()) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("NotExist"));
					return true;
				}

				FileConfiguration Main = API.LoadYml(MainFile);
				Inventory Inv = Bukkit.createInventory(null, Main
						.getInt("MainData.MenuLength"), "Editing Menu");
				Inventory TempInv = InvAPI.GetInvForYml(MenuFile,
						MainFile);
				for (int i = 0; i < TempInv.getSize(); i++) {
					if (TempInv.getItem(i) != null
							&& TempInv.getItem(i).getTypeId() != 0) {
						Inv.setItem(i, TempInv.getItem(i));
					}
				}
				// The page file is recorded before the inventory opens, so the session knows which
				// page it came from.
				API.Editing.put(p, MenuFile);
				p.closeInventory();
				API.IsOpenMenu.put(p, "EditMode");
				p.openInventory(Inv);
				return true;
			}

			if (args[0].equalsIgnoreCase("SetLength")) {
				if (!API.isNumeric(args[1])) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("IllegalCharacters"));
					return true;
				}

				int Length = Integer.parseInt(args[1]);
				// Each inventory row holds 9 slots and a chest at most 6 rows, so 27 gives three rows
				// and 0, 20 or 63 is refused.
				if (Length % 9 != 0 || Length < 9 || Length > 54) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("IllegalCharacters"));
					return true;
				}

				File MenuPath = new File(plugin.MenuFolder, API.Select.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				FileConfiguration Main = API.LoadYml(MainFile);
				Main.set("MainData.MenuLength", Length);
				API.SaveYml(Main, MainFile);
				p.sendMessage(ChatColor.GREEN
						+ Language.Lag.get("SaveComplete"));
				return true;
			}
			if (args[0].equalsIgnoreCase("SetFPS")) {
				if (!API.isNumeric(args[1])) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("IllegalCharacters"));
					return true;
				}

				int FPS = Integer.parseInt(args[1]);
				// Each frame waits 1000 / FPS ms, so the FPS must be at least 1.
				if (FPS < 1) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("IllegalCharacters"));
					return true;
				}

				File MenuPath = new File(plugin.MenuFolder, API.Select.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				FileConfiguration Main = API.LoadYml(MainFile);
				Main.set("MainData.FPS", FPS);
				API.SaveYml(Main, MainFile);
				p.sendMessage(ChatColor.GREEN
						+ Language.Lag.get("SaveComplete"));
				return true;
			}

			if (args[0].equalsIgnoreCase("SetOpenItem")) {
				if (!API.isNumeric(args[1])) {
					p.sendMessage(ChatColor.RED
							+ Language.Lag.get("IllegalCharacters"));
					return true;
				}

				int ItemId = Integer.parseInt(args[1]);

				File MenuPath = new File(plugin.MenuFolder, API.Select.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				FileConfiguration Main = API.LoadYml(MainFile);
				Main.set("MainData.OpenItemId", ItemId);
				API.SaveYml(Main, MainFile);
				p.sendMessage(ChatColor.GREEN
						+ Language.Lag.get("SaveComplete"));
				return true;
			}
			if (args[0].equalsIgnoreCase("SetTitle")) {

				// The menu folder is not checked here, unlike Add and Edit.
				File MenuPath = new File(plugin.MenuFolder, API.Select.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				FileConfiguration Main = API.LoadYml(MainFile);
				// Every & becomes the § colour prefix, so "&aShop" is stored as "§aShop". The
				// title is a single argument, so it cannot contain spaces.
				Main.set("MainData.MenuTitle", args[1].replaceAll("&", "§"));
				API.SaveYml(Main, MainFile);
				p.sendMessage(ChatColor.GREEN
						+ Language.Lag.get("SaveComplete"));
				return true;
			}
			if (args[0].equalsIgnoreCase("SetCmd") || args[0].equalsIgnoreCase("SetPrice")) {
				// A single argument cannot hold spaces, so % stands in for a space. For example,
				// "say%hi" is stored as "say hi". SetPrice takes the price the same way.
				String Cmd = args[1].replaceAll("%", " ");
				File MenuPath = new File(plugin.MenuFolder, API.Select.get(p));
				File MainFile = new File(MenuPath, "Main.yml");
				FileConfiguration Main = API.LoadYml(MainFile);
				File CmdFile = new File(MenuPath, "Command.yml");
				Inventory Inv = Bukkit.createInventory(null, Main.getInt("MainData.MenuLength"),
						"Click Item To Set Owner");
				// Page 0 is always shown for choosing an item, whichever page was last edited.
				Inventory TempInv = InvAPI.GetInvForYml(new File(MenuPath,"0.yml"), MainFile);
				for (int i = 0; i < TempInv.getSize(); i++) {
					if (null != TempInv.getItem(i)
							&& TempInv.getItem(i).getTypeId() != 0) {
						Inv.setItem(i, TempInv.getItem(i));
					}
				}
				p.closeInventory();
				// Here API.Editing points at Command.yml rather than a page. The pending command
				// or price waits in API.SetCmd.
				API.IsOpenMenu.put(p, args[0].equalsIgnoreCase("SetCmd") ? "SetCmdMod|EditMod" : "SetPriceMod|EditMod");
				// The text is stored after the % replacement, keyed by player.
				API.SetCmd.put(p, Cmd);
				API.Editing.put(p, CmdFile);
				p.openInventory(Inv);
				return true;
			}
		}
		return false;
	}
}
