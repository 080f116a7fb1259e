// Stand-in for the Minecraft server's API: a plugin's main class, and its loading from a jar or folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private static File loadingFile;
	private static String loadingName;

	// Set before a subclass's own fields, which may use them.
	private final File file = loadingFile;
	private final String name = loadingName;
	private final File dataFolder = new File(Bukkit.getServer().getPluginsFolder(), name);
	private final Logger logger = new Logger(name, null) {
		@Override
		public void log(LogRecord record) {
			System.out.println("[" + getName() + "] " + record.getMessage());
		}
	};

	/**
	 * Loads the plugin that file (a jar or a classes folder) holds, as its plugin.yml names it, with
	 * its commands, on a class loader under parent. It is not enabled yet.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File file, ClassLoader parent) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, parent);
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		loadingFile = file;
		loadingName = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		for (String command : commands.keySet()) {
			Bukkit.getServer().commands.put(command.toLowerCase(), new PluginCommand(command));
		}
		return plugin;
	}

	public abstract void onEnable();

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public File getFile() {
		return file;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().commands.get(name.toLowerCase());
	}

	/** Copies the named resource out of the plugin into its data folder; an existing file stays unless replace. */
	public void saveResource(String resource, boolean replace) {
		File out = new File(dataFolder, resource);
		if (out.exists() && !replace) {
			return;
		}
		out.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalArgumentException("The plugin holds no " + resource);
			}
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot save " + resource, e);
		}
	}
}
