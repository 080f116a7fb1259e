/*
 * Shared static state and helpers for the menu plugin: per-player maps that commands, events and
 * the animation thread consult, YAML load and save wrappers used for every menu file, a
 * menu-folder scaffold and the help text. LoadYml and SaveYml print I/O failures to standard
 * output instead of throwing, so callers get a configuration back and a failed save goes unnoticed
 * by them. MenuFolder stays null until the plugin's enable step assigns it.
 */
package com.Talrovia.SuperMenu.API;

import com.Talrovia.SuperMenu.Language.Language;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.DumperOptions;

public class API {
	public static HashMap<Player,String> Select = new HashMap<Player,String>();
	public static HashMap<Player,File> Editing = new HashMap<Player,File>();
	/**
	 * Concurrent because InvThread reads it from its own thread; OpenInv stores "OpenMod:<menu>"
	 * here and the thread stops once the value no longer contains OpenMod.
	 */
	public static ConcurrentHashMap<Player, String> IsOpenMenu = new ConcurrentHashMap<Player, String>();
	public static HashMap<Player, String> SetCmd = new HashMap<Player, String>();
	public static File MenuFolder = null;
	
	/**
	 * Creates an empty file when missing, loads it, then swaps in DumperOptions whose setters
	 * ignore their argument, so later calls keep Unicode escaped and line breaks at the platform
	 * value. If reflection fails the error is printed and the configuration keeps its default
	 * options.
	 */
	public static FileConfiguration LoadYml(File file) {
		if(!file.exists()){
			try {file.createNewFile();}
			catch(IOException e){System.out.println("[SuperMenu] Error:"+e.toString());}
		}
	    YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
	    try {
	        Field f = YamlConfiguration.class.getDeclaredField("yamlOptions");
	        f.setAccessible(true);
	        DumperOptions yamlOptions = new DumperOptions() {
	            @Override
	            public void setAllowUnicode(final boolean allowUnicode) {
	                // Unicode is always written escaped
	                super.setAllowUnicode(false);
	            }
	            @Override
	            public void setLineBreak(final LineBreak lineBreak) {
	                // Ensures all written strings have a correct line break
	                super.setLineBreak(DumperOptions.LineBreak.getPlatformLineBreak());
	            }
	        };
	        yamlOptions.setLineBreak(DumperOptions.LineBreak.getPlatformLineBreak());
	        f.set(configuration, yamlOptions);
	    } catch (final ReflectiveOperationException ex) {
	        // Something went wrong using reflections
	    	System.out.println("[SuperMenu] Error:"+ex.toString());
	    }
	    return configuration;
	}
	
	public static void SaveYml(FileConfiguration Fc,File file){
		try {Fc.save(file);} 
		catch(IOException ioe){System.out.println("[SuperMenu] Error:"+ioe.toString());}
	}
	
	/**
	 * Digits only, by Character.isDigit, so "42" is true, "-1" and "4.2" are false, and an empty
	 * string is true.
	 */
	public static boolean isNumeric(String str){
		  for (int i = 0; i < str.length(); i++){
		   if (!Character.isDigit(str.charAt(i))){
		    return false;
		   }
		  }
		  return true;
	}
	
	/**
	 * Makes the folder and writes the Main.yml defaults; FPS 5 gives InvThread a 200 ms frame.
	 * OpenInv also needs 0.yml, which is not written here.
	 */
	public static void CreateMenuFile(File MenuPath,String Name){
		MenuPath.mkdir();
		File MainConfig = new File(MenuPath,"Main.yml");
		
		FileConfiguration MainCon = LoadYml(MainConfig);
		MainCon.set("MainData.MenuName", Name);
		MainCon.set("MainData.MenuLength", 36);
		MainCon.set("MainData.MenuTitle", "MenuTitle");
		MainCon.set("MainData.OpenItemId", 347);
		MainCon.set("MainData.FPS", 5);
		
		SaveYml(MainCon,MainConfig);
	}
	
	/**
	 * Skips one character after Start, so Start must be one character:
	 * GetIn("{ServerCount:lobby}", "{", "}") gives "ServerCount:lobby".
	 */
	public static String GetIn(String str,String Start,String End){
		return str.substring(str.indexOf(Start)+1, str.indexOf(End));
	}
	public static void HelpMessage(Player p){
		p.sendMessage(ChatColor.GOLD+"-----SuperMenuHelp-----");
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("Create"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("Remove"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("Select"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("Open"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("List"));
		p.sendMessage(ChatColor.GOLD+"-----EditMenuHelp-----");
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("Add"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("EditLayer"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("SetTitle"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("SetOpenItem"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("SetLength"));
		p.sendMessage(ChatColor.GOLD+"-----EditItemHelp-----");
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("SetLore"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("AddLore"));
		p.sendMessage(ChatColor.GREEN+Language.Lag.get("SetName"));
	}
}
