// Stand-in for the Minecraft server's API: items by numeric type id (0 is air), with a name and lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(int type) {
		this(type, 1);
	}

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId() {
		return type;
	}

	/** Air for type id 0; the stand-in names no other material. */
	public Material getType() {
		return type == 0 ? Material.AIR : null;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy: changes take effect through setItemMeta. */
	public ItemMeta getItemMeta() {
		return copy(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = copy(meta);
	}

	private static ItemMeta copy(ItemMeta meta) {
		ItemMeta copy = new ItemMeta();
		copy.setDisplayName(meta.getDisplayName());
		copy.setLore(meta.getLore());
		return copy;
	}
}
