/*
 * Covers plugin start-up: the data folder and language file it writes, stopping when Vault is
 * missing, and choosing the language from the default locale. It also covers the update check
 * against a local HTTP server and the proxy queries made when a player joins. Each test enables
 * the plugin itself, because the behaviour checked here happens during or right after enable.
 */
package com.Talrovia.SuperMenu;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.Talrovia.SuperMenu.API.BungeeAPI;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

public class StartTest extends ServerTest {
	@Test
	public void startWritesDataFolderAndLanguageAndChecksForUpdates() throws Exception {
		enable();
		assertThat(output(), containsString("[SuperMenu] SuperMenu Is Loading"));
		assertTrue(new File(data, "Menus").isDirectory());
		assertTrue(new File(data, "Language_en.yml").isFile());
		assertThat(run("join Steve op", "Steve /SuperMenu Create shop"), containsString("§aMenu created."));
		// The update address on port 1 refuses the connection, and the failure is reported
		// asynchronously, so the test waits for it after commands already work.
		waitFor("Update check failed: java.net.ConnectException");
	}

	@Test
	public void withoutVaultItStops() throws Exception {
		// The parent refuses Vault's packages and the plugin's own, so the plugin classes load
		// from target/classes through the console's loader and cannot reach Vault.
		ClassLoader noVault = new ClassLoader(getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("net.milkbowl") || name.startsWith("com.Talrovia")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		};
		enable("http://127.0.0.1:1/Update.json", noVault);
		// The message is matched exactly as the plugin prints it.
		assertThat(output(), containsString("Valut cannot be found"));
		// The plugin stops before the Menus folder is made.
		assertFalse(new File(data, "Menus").exists());
	}

	@Test
	public void chineseUnderZhCn() throws Exception {
		// The language is chosen during enable, so zh_CN only has to be the default then, and it
		// is restored even if enable throws.
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("zh", "CN"));
		try {
			enable();
		} finally {
			Locale.setDefault(before);
		}
		assertThat(run("join Steve op", "Steve /SuperMenu Create shop"), containsString("菜单创建成功"));
	}

	@Test
	public void newerVersionIsAnnouncedDownloadedAndShownToAdmins() throws Exception {
		// Version 3 counts as newer than the running plugin, while version 2 counts as the latest
		// in the next test.
		enableWithUpdateServed(3, "Download complete");
		assertThat(output(), containsString("[SuperMenu] New version 3.0: Faster"));
		// The served body is saved in the server's update folder under the file name classes.
		assertEquals("the new jar", new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/update/classes").toPath()), StandardCharsets.UTF_8));
		assertThat(run("join Steve op"), containsString("[Steve] §aNew version 3.0: Faster"));
		// Only ops are told about the update when they join, so Bob is not.
		assertThat(run("join Bob"), not(containsString("New version")));
	}

	@Test
	public void sameVersionIsTheLatest() throws Exception {
		enableWithUpdateServed(2, "You are running the latest version.");
		assertFalse(new File(folder.getRoot(), "plugins/update").exists());
	}

	/**
	 * Serves Update.json of version, with the extra first character that the check skips, and the jar
	 * that it names, until the check prints text.
	 */
	private void enableWithUpdateServed(int version, String text) throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URLs.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String url = "http://127.0.0.1:" + http.getAddress().getPort();
		String json = " {\"Version\":" + version + ",\"VersionStr\":\"" + version + ".0\",\"Msg_en\":\"Faster\",\"Msg_zh\":\"更快\",\"DownLoadURL\":\"" + url + "/SuperMenu.jar\"}";
		http.createContext("/", exchange -> {
			// Any path other than /Update.json gets the jar body, so the DownLoadURL in the JSON
			// is served.
			byte[] body = (exchange.getRequestURI().getPath().equals("/Update.json") ? json : "the new jar").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		http.start();
		try {
			enable(url + "/Update.json", getClass().getClassLoader());
			waitFor(text);
		} finally {
			// The server is stopped with no delay even when the wait fails.
			http.stop(0);
		}
	}

	@Test
	public void proxyIsAskedForServersOnJoinAndPolledForCounts() throws Exception {
		enable();
		// PlayerCount is static and keeps entries from earlier tests in the same JVM, so it is
		// emptied before the counts are checked.
		BungeeAPI.PlayerCount.clear();
		// The proxy line gives the proxy two servers, lobby with 12 players and game with 3.
		// Steve's join is what triggers the GetServers request.
		run("proxy lobby 12 game 3", "join Steve");
		assertArrayEquals(new String[] { "lobby", "game" }, BungeeAPI.ServerList);
		waitUntil(() -> BungeeAPI.PlayerCount.containsKey("ALL"));
		// ALL is the proxy's total, 12 + 3 = 15, and it arrives only after a later poll, hence the
		// wait.
		assertEquals(15, (int) BungeeAPI.PlayerCount.get("ALL"));
		assertEquals(12, (int) BungeeAPI.PlayerCount.get("lobby"));
	}
}
