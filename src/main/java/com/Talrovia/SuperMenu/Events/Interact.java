/*
 * Opens a configured menu when a player right-clicks while holding an item. Each subdirectory of
 * the menu folder that has a Main.yml is checked, and the first one whose MainData.OpenItemId
 * equals the held item's type id has its MainData.MenuName passed to InvAPI.OpenInv; the
 * interaction is then cancelled.
 */
package com.Talrovia.SuperMenu.Events;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.InvAPI;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Interact implements Listener {
    @EventHandler public void onInteract(PlayerInteractEvent evt){
        Player p = evt.getPlayer();
        if((evt.getAction() == Action.RIGHT_CLICK_BLOCK) || (evt.getAction() == Action.RIGHT_CLICK_AIR)){
            ItemStack Item = p.getItemInHand();
            // An empty hand, meaning null or type id 0 (air), never reaches the folder scan.
            if(Item != null && Item.getTypeId() != 0){
                for(File file : API.MenuFolder.listFiles()){
                    if(file.isDirectory()) {
                        File Main = new File(file,"Main.yml");
                        if(Main.exists()){
                            if(Item.getTypeId() == API.LoadYml(Main).getInt("MainData.OpenItemId")){
                                InvAPI.OpenInv(p,API.LoadYml(Main).getString("MainData.MenuName"));
                                evt.setCancelled(true);
                                // Returning on the first match opens only one menu, even if
                                // several configs share an item id.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
