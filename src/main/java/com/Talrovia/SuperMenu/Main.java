/*
 * Plugin entry point: on enable it requires Vault's economy class, creates the data and Menus
 * folders, copies the default config and loads language text by system locale. It then sets up the
 * economy, BungeeCord and menu-folder state, and registers commands, listeners and an update
 * check. A repeating asynchronous task then polls BungeeCord for server player counts through an
 * online player.
 */
package com.Talrovia.SuperMenu;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.BungeeAPI;
import com.Talrovia.SuperMenu.API.Eco;
import com.Talrovia.SuperMenu.Commands.EditCommand;
import com.Talrovia.SuperMenu.Commands.ItemEditCommand;
import com.Talrovia.SuperMenu.Commands.MainCommand;
import com.Talrovia.SuperMenu.Events.Interact;
import com.Talrovia.SuperMenu.Events.InvClick;
import com.Talrovia.SuperMenu.Events.InvClose;
import com.Talrovia.SuperMenu.Events.Join;
import com.Talrovia.SuperMenu.Events.PluginMessage;
import com.Talrovia.SuperMenu.Language.Language;
import com.Talrovia.SuperMenu.Update.update;

import java.io.File;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	private File ConfigFile = new File(getDataFolder(),"config.yml");
	public File MenuFolder = new File(getDataFolder(),"Menus");
	public File LanguageFile;

	@Override
	public void onEnable(){
		this.getLogger().info("SuperMenu Is Loading");
		try{
			// If Vault is absent, enabling stops here, so no command, listener or timer is
			// registered.
			Class.forName("net.milkbowl.vault.economy.Economy");
		} catch (ClassNotFoundException e){
			this.getLogger().info("Valut cannot be found! Plugin stoped");
			return;
		}
		if(!getDataFolder().exists()){
			getDataFolder().mkdir();
		}
		if(!MenuFolder.exists()){
			MenuFolder.mkdir();
		}
		saveResource("config.yml", false);
		// Only the exact zh_CN locale picks Chinese; zh_TW or anything else gets English.
		if(Locale.getDefault().toString().equals("zh_CN")){LanguageFile = new File(this.getDataFolder(),"Language_zh.yml");}
		else{LanguageFile = new File(this.getDataFolder(),"Language_en.yml");}
		new Language(this);
		new Eco();
		new BungeeAPI(this);
		// OpenInv resolves menus under this folder, so it must be set before a menu opens.
		API.MenuFolder = MenuFolder;
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");  
		Bukkit.getMessenger().registerIncomingPluginChannel(this, "BungeeCord", new PluginMessage());
		getCommand("SuperMenu").setExecutor(new MainCommand(this));
		getCommand("EditMenu").setExecutor(new EditCommand(this));
		getCommand("EditItem").setExecutor(new ItemEditCommand());
		getServer().getPluginManager().registerEvents(new InvClose(this), this);
		getServer().getPluginManager().registerEvents(new Interact(), this);
		getServer().getPluginManager().registerEvents(new InvClick(), this);
		getServer().getPluginManager().registerEvents(new Join(), this);
		new update(new File(Bukkit.getUpdateFolderFile(),this.getFile().getName()), API.LoadYml(ConfigFile).getString("UpdateURL"));
		// Runs every 100 ticks after a 100-tick delay, off the main thread. A player is needed to
		// carry plugin messages, so nothing happens when none is online. The first online player
		// asks for the server list until BungeeAPI.ServerList is filled, then for each server's
		// count plus "ALL".
		new BukkitRunnable() {
			@Override
			public void run() {
				Player[] Players = Bukkit.getOnlinePlayers();
				if(Players.length > 0){
					if(BungeeAPI.ServerList != null){
				    	for(String ServerName : BungeeAPI.ServerList){
				    		BungeeAPI.GetPlayerCount(Players[0], ServerName);
				    	}
				    	BungeeAPI.GetPlayerCount(Players[0], "ALL");
				    	return;
				    }
					BungeeAPI.GetServers(Players[0]);
				}
				
			}
		}.runTaskTimerAsynchronously(this, 100, 100);
    }
}
