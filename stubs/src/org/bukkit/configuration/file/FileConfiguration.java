// Stand-in for the Minecraft server's API: nested sections read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract void save(File file) throws IOException;

	/** An ItemStack is kept as its type id, amount, display name and lore; null removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// ItemStacks become a plain map of type id, amount, name and lore, unlike in Bukkit, which
		// stores the item's own serialized form.
		if (value instanceof ItemStack) {
			ItemStack item = (ItemStack) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("type", item.getTypeId());
			map.put("amount", item.getAmount());
			if (item.getItemMeta().getDisplayName() != null) {
				map.put("name", item.getItemMeta().getDisplayName());
			}
			if (item.getItemMeta().getLore() != null) {
				map.put("lore", item.getItemMeta().getLore());
			}
			value = map;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** 0 when the path holds no number. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		if (!(value instanceof Map)) {
			return null;
		}
		Map<String, Object> map = (Map<String, Object>) value;
		// Any map at the path is read back as an item here, whereas Bukkit returns only a stored
		// ItemStack.
		ItemStack item = new ItemStack(((Number) map.get("type")).intValue(), ((Number) map.get("amount")).intValue());
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName((String) map.get("name"));
		meta.setLore((List<String>) map.get("lore"));
		item.setItemMeta(meta);
		return item;
	}
}
