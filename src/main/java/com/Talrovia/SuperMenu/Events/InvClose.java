/*
 * Finishes a menu editing session when the player closes the inventory. In EditMode, the closed
 * inventory's contents are written back to the file held in API.Editing; when none is set, they go
 * to the first free numbered file in the menu folder named by API.Select. Whatever the mode, the
 * player's entry ends as "null".
 */
package com.Talrovia.SuperMenu.Events;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.InvAPI;
import com.Talrovia.SuperMenu.Language.Language;
import com.Talrovia.SuperMenu.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class InvClose implements Listener{
    private Main plugin;
    public InvClose(Main main){
        plugin = main;
    }
    @EventHandler public void InventoryClose(InventoryCloseEvent evt){
        Inventory Inv = evt.getInventory();
        Player p = (Player) evt.getPlayer();
        if(!API.IsOpenMenu.containsKey(p)) {
            return;
        }
        if(API.IsOpenMenu.get(p) == "EditMode"){
            //选择进行编辑后保存
            if(API.Editing.containsKey(p)) {
                if (API.Editing.get(p) != null) {
                    // Deletes the old file before InvAPI.SaveInvToYml writes to the same path,
                    // then clears Editing to null so a later close does not overwrite it again.
                    API.Editing.get(p).delete();
                    InvAPI.SaveInvToYml(API.Editing.get(p), Inv);
                    API.Editing.put(p, null);
                    p.sendMessage(ChatColor.GREEN + Language.Lag.get("SaveComplete"));
                    API.IsOpenMenu.put(p, "null");
                    return;
                }
            }

            //创建界面后保存
            if(API.Select.containsKey(p)) {
                // A selection of "!" skips saving.
                if (API.Select.get(p) != "!") {
                    File MenuPath = new File(plugin.MenuFolder, API.Select.get(p));
                    // Picks the lowest unused name from 0.yml to 9998.yml. With 0.yml and 1.yml
                    // present, the layout goes to 2.yml; if every name is taken, nothing is saved.
                    for (int i = 0; i < 9999; i++) {
                        File MenuFile = new File(MenuPath, i + ".yml");
                        if (!MenuFile.exists()) {
                            InvAPI.SaveInvToYml(MenuFile, Inv);
                            p.sendMessage(ChatColor.GREEN + Language.Lag.get("SaveComplete"));
                            API.IsOpenMenu.put(p, "null");
                            break;
                        }
                    }

                }
            }
        }
        // Also runs for any other mode, so closing any tracked inventory clears the player's mode.
        API.IsOpenMenu.put(p, "null");
    }
}
