// Stand-in for the Minecraft server's API: what a player has open.
package org.bukkit.inventory;

public class InventoryView {
	private final Inventory top;

	public InventoryView(Inventory top) {
		this.top = top;
	}

	/** The inventory open on top of the player's own, or null. */
	public Inventory getTopInventory() {
		return top;
	}
}
