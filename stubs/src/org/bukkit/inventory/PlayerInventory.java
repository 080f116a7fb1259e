// Stand-in for the Minecraft server's API: a player's own 36 slots, the hand being slot 0.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36, "Inventory");
	}

	/** Each item goes into the first empty slot; what finds none is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < getSize(); i++) {
				if (getItem(i) == null || getItem(i).getTypeId() == 0) {
					setItem(i, item);
					break;
				}
			}
		}
	}

	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < getSize(); i++) {
				if (getItem(i) == item) {
					setItem(i, null);
					break;
				}
			}
		}
	}
}
