package com.Talrovia.SuperMenu.API;

import com.Talrovia.SuperMenu.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Asks the BungeeCord proxy through a player's connection. The answers come back to PluginMessage,
 * which keeps them here.
 */
public class BungeeAPI {
	private static Main plugin;
	/** The proxy's servers, null until it has answered GetServers. */
	public static String[] ServerList = null;
	public static ConcurrentHashMap<String, Integer> PlayerCount = new ConcurrentHashMap<String, Integer>();

	public BungeeAPI(Main main) {
		plugin = main;
	}

	public static void GetServers(Player p) {
		Send(p, "GetServers");
	}

	/** Server may be "ALL" for the whole proxy. */
	public static void GetPlayerCount(Player p, String Server) {
		Send(p, "PlayerCount", Server);
	}

	public static void ConnectBungeeServer(Player p, String Server) {
		Send(p, "Connect", Server);
	}

	private static void Send(Player p, String... Data) {
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		DataOutputStream Out = new DataOutputStream(Bytes);
		try {
			for (String In : Data) {
				Out.writeUTF(In);
			}
		} catch (IOException e) {
			System.out.println("[SuperMenu] Error:" + e.toString());
		}
		p.sendPluginMessage(plugin, "BungeeCord", Bytes.toByteArray());
	}
}
