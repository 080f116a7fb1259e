// Stand-in for the Minecraft server's API: an online player; an op holds every permission, any other none.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Player implements HumanEntity {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean performCommand(String command) {
		System.out.println(name + " issued server command: /" + command);
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** An air stack when the hand is empty. */
	public ItemStack getItemInHand() {
		// The hand is always slot 0 here, whereas Bukkit reads the player's selected hotbar slot.
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(0);
	}

	public InventoryView getOpenInventory() {
		return new InventoryView(open);
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
	}

	public void closeInventory() {
		Inventory was = open;
		if (was != null) {
			open = null;
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, was));
		}
	}

	/** Goes out over the player's connection: on "BungeeCord" to the proxy. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// The source plugin is ignored here, whereas Bukkit checks that this plugin registered the
		// channel.
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(channel)) {
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		}
		if (channel.equals("BungeeCord")) {
			Bukkit.getServer().proxy.receive(this, message);
		}
	}
}
