// Stand-in for the Minecraft server's API: the static door to the running server.
package org.bukkit;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Player[] getOnlinePlayers() {
		return server.players.values().toArray(new Player[0]);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static ServicesManager getServicesManager() {
		return server.servicesManager;
	}

	public static Messenger getMessenger() {
		return server.messenger;
	}

	/**
	 * The owner is dropped here, unlike in Bukkit, where the inventory keeps it as its holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static File getUpdateFolderFile() {
		return new File(server.getPluginsFolder(), "update");
	}
}
