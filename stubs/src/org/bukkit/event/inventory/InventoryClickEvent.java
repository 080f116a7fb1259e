// Stand-in for the Minecraft server's API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit's, it holds no view or click type, only the clicker, the inventory and the slot.
 */
public class InventoryClickEvent {
	private final HumanEntity who;
	private final Inventory clicked;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot) {
		this.who = who;
		this.clicked = clicked;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
