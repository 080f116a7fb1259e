/*
 * Handles clicks in the top inventory of a plugin menu, branching on the per-player mode string in
 * API.IsOpenMenu. In an edit mode that contains SetCmdMod or SetPriceMod, the pending value from
 * API.SetCmd is written under Commands.<slot> into the file held in API.Editing; the mode then
 * resets to "null" and the inventory closes. In a mode that contains OpenMod, the menu name after
 * the colon locates Command.yml, and the clicked slot's Cmd either connects the player to a
 * BungeeCord server or runs through CmdAPI with {player} replaced.
 */
package com.Talrovia.SuperMenu.Events;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.BungeeAPI;
import com.Talrovia.SuperMenu.API.CmdAPI;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InvClick implements Listener {
    @EventHandler public void ClickInv(InventoryClickEvent evt){
        int Slot = evt.getSlot();
        // Negative slots have no Commands entry and are ignored.
        if(Slot < 0){
            return;
        }
        Player p = (Player) evt.getWhoClicked();
        try {
            // Clicks in the player's own inventory are ignored; if getClickedInventory returns
            // null, the equals call throws and the catch exits the same way.
            if(evt.getClickedInventory().equals(p.getInventory())){
                return;
            }
        }catch (Exception e){
            return;
        }
        //点击可编辑的菜单
        if(API.IsOpenMenu.containsKey(p)){
            if(API.IsOpenMenu.get(p).contains("EditMod")){
                if(API.IsOpenMenu.get(p).contains("SetCmdMod")){
                    if(API.Editing.containsKey(p)){
                        FileConfiguration CmdYML = API.LoadYml(API.Editing.get(p));
                        String Cmd = API.SetCmd.get(p);
                        CmdYML.set("Commands." + Slot + ".Cmd", Cmd);
                        // Setting a command also resets the slot's price to "Free", while
                        // SetPriceMod below changes only Price, so a price has to be set after its
                        // command.
                        CmdYML.set("Commands." + Slot + ".Price", "Free");
                        API.SaveYml(CmdYML,API.Editing.get(p));
                        p.sendMessage(ChatColor.GREEN + "Save");
                        API.IsOpenMenu.put(p,"null");
                        p.closeInventory();
                        evt.setCancelled(true);
                    }
                    // Returns even when no file is being edited, which leaves the click
                    // uncancelled.
                    return;
                }else if(API.IsOpenMenu.get(p).contains("SetPriceMod")){
                    if(API.Editing.containsKey(p)){
                        FileConfiguration CmdYML = API.LoadYml(API.Editing.get(p));
                        String Price = API.SetCmd.get(p);
                        CmdYML.set("Commands." + Slot + ".Price", Price);
                        API.SaveYml(CmdYML,API.Editing.get(p));
                        p.sendMessage(ChatColor.GREEN + "Save");
                        API.IsOpenMenu.put(p, "null");
                        p.closeInventory();
                        evt.setCancelled(true);
                    }
                    return;
                }
            }else if(API.IsOpenMenu.get(p).contains("OpenMod")){
                // For a mode such as "OpenMod:Shop", the text after the first colon, "Shop", names
                // the subfolder of the menu folder.
                File MenuPath = new File(API.MenuFolder,API.IsOpenMenu.get(p).split(":")[1]);
                File CmdFile = new File(MenuPath,"Command.yml");
                if(CmdFile.exists()){
                    FileConfiguration CmdYML = API.LoadYml(CmdFile);
                    if(CmdYML.contains("Commands." + Slot + ".Cmd")){
                        String Cmd = CmdYML.getString("Commands." + Slot + ".Cmd");
                        // A command such as "!BungeeServer:lobby" splits into "!BungeeServer" and
                        // "lobby", so the player is sent to server lobby instead of running a
                        // command; the prefix comparison ignores case.
                        if(Cmd.contains("!") && Cmd.contains(":")) {
                            if (Cmd.split(":")[0].equalsIgnoreCase("!BungeeServer")) {
                                //链接BungeeCord服务器
                                BungeeAPI.ConnectBungeeServer(p, Cmd.split(":")[1]);
                                p.closeInventory();
                                evt.setCancelled(true);
                                return;
                            }
                        }
                        Cmd = Cmd.replace("{player}",p.getName());
                        CmdAPI.onPlayerUseCmd(p,Cmd);
                    }
                }
                // Closes the menu and cancels the click for every click in an open menu, including
                // slots with no Cmd and menus without a Command.yml, so items cannot be taken out.
                p.closeInventory();
                evt.setCancelled(true);
            }
        }
    }
}
