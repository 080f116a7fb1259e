// Stand-in for the Minecraft server's API: the server's state, with no world and no game.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;

import standin.Proxy;

public class Server {
	private final File folder;
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final ServicesManager servicesManager = new ServicesManager();
	public final Messenger messenger = new Messenger();
	public final Proxy proxy = new Proxy();
	private final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** Makes this the running server, in folder, whose plugins/ holds the plugins and their data. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs a command line, without its slash, through the executor of the plugin that registered it. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			System.out.println("Unknown command");
			return false;
		}
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
