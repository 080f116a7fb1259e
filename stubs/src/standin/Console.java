// The stand-in server's console (README): loads the plugins and turns each typed line into what a player or
// the console does. It has no world and no game.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.economy.Economy;

public class Console {
	private final Server server;
	private final Bank bank = new Bank();

	/** A running server in folder, with the stand-in economy as Vault's Economy service. */
	public Console(File folder) {
		server = new Server(folder);
		server.servicesManager.register(Economy.class, bank);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."));
		File[] jars = console.server.getPluginsFolder().listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".jar");
			}
		});
		for (File jar : jars) {
			// Each plugin is enabled as soon as it loads, in listing order with no dependency
			// ordering, unlike Bukkit, which loads every plugin before enabling any.
			console.enable(jar, Console.class.getClassLoader());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				console.run(line.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.exit(0);
	}

	/** Loads the plugin in file (a jar or a classes folder) and enables it. */
	public void enable(File file, ClassLoader parent) throws Exception {
		JavaPlugin.load(file, parent).onEnable();
	}

	/** One console line, one action (README). */
	public void run(String line) throws Exception {
		String[] words = line.split(" ");
		Player player = server.players.get(words.length > 1 ? words[1] : "");
		if (words[0].equals("join")) {
			// A name that joins again gets a new Player that replaces the old one, and no quit
			// event is sent.
			player = new Player(words[1], words.length > 2 && words[2].equals("op"));
			server.players.put(words[1], player);
			server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("hand")) {
			player.getInventory().setItem(0, item(words, 2));
		} else if (words[0].equals("use")) {
			// The interaction carries no item or block, and cancelling it changes nothing here.
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		} else if (words[0].equals("click")) {
			Inventory top = player.getOpenInventory().getTopInventory();
			if (top == null) {
				top = player.getInventory();
			}
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent event = new InventoryClickEvent(player, top, slot);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled() && words.length > 3) {
				// The clicked slot takes the typed item only when no listener cancelled the click,
				// as Bukkit moves no items on a cancelled click.
				top.setItem(slot, item(words, 3));
			}
		} else if (words[0].equals("close")) {
			player.closeInventory();
		} else if (words[0].equals("show")) {
			show(player.getOpenInventory().getTopInventory());
			show(player.getInventory());
		} else if (words[0].equals("money")) {
			bank.balances.put(words[1], Double.parseDouble(words[2]));
		} else if (words[0].equals("proxy")) {
			server.proxy.servers.clear();
			for (int i = 1; i + 1 < words.length; i += 2) {
				server.proxy.servers.put(words[i], Integer.parseInt(words[i + 1]));
			}
		} else if (words[0].equals("sleep")) {
			Thread.sleep(Long.parseLong(words[1]));
		} else if (words.length > 1 && words[1].startsWith("/") && server.players.containsKey(words[0])) {
			server.players.get(words[0]).performCommand(line.substring(words[0].length() + 2));
		} else if (!line.isEmpty()) {
			server.dispatchCommand(server.console, line.startsWith("/") ? line.substring(1) : line);
		}
	}

	/** Type id words[from], and the words after it as its display name. */
	private static ItemStack item(String[] words, int from) {
		ItemStack item = new ItemStack(Integer.parseInt(words[from]));
		if (words.length > from + 1) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, from + 1, words.length)));
			item.setItemMeta(meta);
		}
		return item;
	}

	private static void show(Inventory inventory) {
		if (inventory == null) {
			return;
		}
		System.out.println(inventory.getTitle() + ", " + inventory.getSize() + " slots:");
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null && item.getTypeId() != 0) {
				ItemMeta meta = item.getItemMeta();
				System.out.println("  " + i + ": " + item.getTypeId() + " x" + item.getAmount() + " "
						+ meta.getDisplayName() + " " + meta.getLore());
			}
		}
	}
}
