/*
 * Runs a command as the player, from the console, or as the player only when they are an operator.
 */
package com.Talrovia.SuperMenu.API;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CmdAPI {
	public static void onPlayerUseCmd(Player p,String cmd){
		p.performCommand(cmd);
	}
	
	public static void onConsoleCmd(String cmd){
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd);
	}
	
	public static void onOpCmd(Player p,String cmd){
		if(p.isOp())
			p.performCommand(cmd);
	}
}
