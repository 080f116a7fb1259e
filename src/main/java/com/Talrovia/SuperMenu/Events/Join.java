/*
 * On join, asks BungeeAPI for the server list through the joining player, and shows holders of
 * SuperMenu.Admin the update notice that the update checker stored in update.Update, if there is
 * one.
 */
package com.Talrovia.SuperMenu.Events;

import com.Talrovia.SuperMenu.API.BungeeAPI;
import com.Talrovia.SuperMenu.Update.update;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {
    @EventHandler public void onJoin(PlayerJoinEvent evt){
        Player p = evt.getPlayer();
        BungeeAPI.GetServers(p);
        if(p.hasPermission("SuperMenu.Admin")){
            if(update.Update != ""){
                p.sendMessage("§a" + update.Update);
            }
        }
    }
}
