package com.Talrovia.SuperMenu;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * A stand-in server in a new folder, with the plugin from target/classes, driven by the lines that
 * stubs/start takes. What it prints is kept.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	protected Console console;
	protected File data;

	@Before
	public void startServer() throws Exception {
		stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		console = new Console(folder.getRoot());
		data = new File(folder.getRoot(), "plugins/SuperMenu");
	}

	@After
	public void stopServer() throws Exception {
		boolean open = false;
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getOpenInventory().getTopInventory() != null) {
				p.closeInventory();
				open = true;
			}
		}
		if (open) {
			// A menu thread sees the close at its next frame, while its pages still exist.
			Thread.sleep(300);
		}
		System.setOut(stdout);
	}

	/** Nothing listens at the update address. */
	protected void enable() throws Exception {
		enable("http://127.0.0.1:1/Update.json", getClass().getClassLoader());
	}

	protected void enable(String updateUrl, ClassLoader parent) throws Exception {
		data.mkdirs();
		Files.write(new File(data, "config.yml").toPath(), ("UpdateURL: " + updateUrl).getBytes(StandardCharsets.UTF_8));
		console.enable(new File("target/classes"), parent);
	}

	/** Runs console lines and returns what they printed. */
	protected String run(String... lines) throws Exception {
		int from = output().length();
		for (String line : lines) {
			console.run(line);
		}
		return output().substring(from);
	}

	protected String output() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected void waitUntil(BooleanSupplier check) throws InterruptedException {
		for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(check.getAsBoolean());
	}

	protected void waitFor(String text) throws InterruptedException {
		waitUntil(() -> output().contains(text));
	}

	protected Player player(String name) {
		return Bukkit.getServer().players.get(name);
	}

	protected FileConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(new File(data, "Menus/" + path));
	}
}
