/*
 * Reads each proxy message as a sub-channel name followed by its fields, and stores the decoded
 * answer in BungeeAPI's static ServerList or PlayerCount, where other code reads it later. Any
 * other sub-channel is ignored.
 */
package com.Talrovia.SuperMenu.Events;

import com.Talrovia.SuperMenu.API.BungeeAPI;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Keeps the proxy's answers to BungeeAPI's GetServers and PlayerCount.
 */
public class PluginMessage implements PluginMessageListener {
    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("BungeeCord")) {
            return;
        }
        DataInputStream In = new DataInputStream(new ByteArrayInputStream(message));
        try {
            String SubChannel = In.readUTF();
            if (SubChannel.equals("GetServers")) {
                // The list arrives as one string joined by comma and space, so "lobby, game"
                // becomes {"lobby", "game"}.
                BungeeAPI.ServerList = In.readUTF().split(", ");
            } else if (SubChannel.equals("PlayerCount")) {
                String Server = In.readUTF();
                // A new count replaces any earlier count for the same server name.
                BungeeAPI.PlayerCount.put(Server, In.readInt());
            }
        } catch (IOException e) {
            System.out.println("[SuperMenu] Error:" + e.toString());
        }
    }
}
