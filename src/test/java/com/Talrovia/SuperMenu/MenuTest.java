/*
 * Follows a menu from editing to use. Pages are edited by clicking items into an open inventory
 * and saved to numbered YAML files. When the menu is opened, an InvThread cycles through those
 * pages, and slots can be bound to commands and prices. The static helpers that other plugins call
 * are also tested. The setup gives Steve 42.5 money and leaves the empty menu shop created and
 * selected by him.
 */
package com.Talrovia.SuperMenu;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.API.BungeeAPI;
import com.Talrovia.SuperMenu.API.CmdAPI;
import com.Talrovia.SuperMenu.API.Eco;
import com.Talrovia.SuperMenu.API.InvAPI;
import com.Talrovia.SuperMenu.API.InvThread;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class MenuTest extends ServerTest {
	@Before
	public void enableAndCreate() throws Exception {
		enable();
		run("join Steve op", "join Bob", "money Steve 42.5", "Steve /SuperMenu Create shop", "Steve /SuperMenu Select shop");
	}

	@Test
	public void pagesAreAddedEditedAndAnimated() throws Exception {
		// Add opens page 0 for editing, the click line puts item 264 named "{Name} has {Money}" in
		// slot 0, and closing saves the page to shop/0.yml.
		run("Steve /EditMenu Add", "click Steve 0 264 {Name} has {Money}", "close Steve");
		assertEquals(264, yml("shop/0.yml").getInt("Data.Items.0.type"));
		run("Steve /EditMenu Add");
		// A second page opens already holding the previous page's items, here the 264 in slot 0.
		assertEquals(264, player("Steve").getOpenInventory().getTopInventory().getItem(0).getTypeId());
		// Page 1 gains item 1 in slot 1, then page 0 is reopened by number and gets item 3 in slot
		// 2. The asserts that follow show each page file keeps only its own slots.
		run("click Steve 1 1", "close Steve", "Steve /EditMenu Edit 0", "click Steve 2 3", "close Steve");
		assertTrue(yml("shop/1.yml").contains("Data.Items.1"));
		assertTrue(yml("shop/0.yml").contains("Data.Items.2"));
		assertFalse(yml("shop/0.yml").contains("Data.Items.1"));

		run("Steve /SuperMenu Open shop");
		Inventory menu = player("Steve").getOpenInventory().getTopInventory();
		assertEquals("MenuTitle", menu.getTitle());
		assertEquals(36, menu.getSize());
		// Both pages share slot 0, so the open menu alternates between them: one frame shows slot
		// 1 filled and slot 2 empty, the next shows the reverse. Each wait polls up to 100 times
		// at 100 ms, about ten seconds.
		waitUntil(() -> menu.getItem(1) != null && menu.getItem(2) == null);
		waitUntil(() -> menu.getItem(1) == null && menu.getItem(2) != null);
		// The placeholders are filled for the viewer: {Name} becomes Steve and {Money} becomes his
		// 42.5.
		assertEquals("Steve has 42.5", menu.getItem(0).getItemMeta().getDisplayName());

		run("Steve /SuperMenu Open shop");
		// By then the new menu's thread has started.
		Thread.sleep(300);
		// Opening again replaces the first menu, so only one animating thread remains, and
		// deleting the menu must end that one too.
		waitUntil(() -> menuThreads() == 1);
		run("Steve /SuperMenu Delete shop");
		waitUntil(() -> menuThreads() == 0);
	}

	/** Live threads that animate a menu. */
	private static long menuThreads() {
		// A thread counts if any frame of its current stack belongs to InvThread, whatever method
		// that frame is in.
		return Thread.getAllStackTraces().values().stream()
				.filter(trace -> Arrays.stream(trace).anyMatch(frame -> frame.getClassName().equals(InvThread.class.getName())))
				.count();
	}

	@Test
	public void slotsGetCommandsAndPricesAndRunThem() throws Exception {
		run("Steve /EditMenu Add", "click Steve 0 264", "click Steve 1 2", "close Steve");
		// SetCmd stores % as spaces, so say%hi%{player} is saved as say hi {player}, and the click
		// that follows picks the slot it binds to.
		run("Steve /EditMenu SetCmd say%hi%{player}", "click Steve 0");
		run("Steve /EditMenu SetCmd !BungeeServer:lobby", "click Steve 1");
		run("Steve /EditMenu SetPrice 100", "click Steve 1");
		run("Steve /EditMenu Add", "close Steve");
		FileConfiguration commands = yml("shop/Command.yml");
		assertEquals("say hi {player}", commands.getString("Commands.0.Cmd"));
		// A slot with no SetPrice gets the price Free, stored as text just like the price 100 set
		// on slot 1.
		assertEquals("Free", commands.getString("Commands.0.Price"));
		assertEquals("!BungeeServer:lobby", commands.getString("Commands.1.Cmd"));
		assertEquals("100", commands.getString("Commands.1.Price"));
		assertTrue(new File(data, "Menus/shop/1.yml").exists());

		// Holding and using item 347, the menu's default open item, opens the menu.
		run("hand Steve 347", "use Steve");
		assertEquals("MenuTitle", player("Steve").getOpenInventory().getTopInventory().getTitle());
		// Clicking a bound slot makes Steve perform the command with {player} replaced by his
		// name, and then the menu closes.
		assertThat(run("click Steve 0"), containsString("Steve issued server command: /say hi Steve"));
		assertNull(player("Steve").getOpenInventory().getTopInventory());
		// A command starting with !BungeeServer: sends Steve through the proxy to the named server
		// instead of running a command.
		assertThat(run("Steve /SuperMenu Open shop", "click Steve 1"), containsString("[proxy] Steve -> lobby"));
	}

	@Test
	public void apiForOtherPlugins() throws Exception {
		Player steve = player("Steve");
		Player bob = player("Bob");
		Eco.addMoney(steve, 10);
		Eco.payMoney(steve, 2.5);
		// 42.5 + 10 - 2.5 = 50, compared with no tolerance.
		assertEquals(50, Eco.getMoney(steve), 0);
		CmdAPI.onOpCmd(bob, "say op");
		CmdAPI.onPlayerUseCmd(bob, "say player");
		CmdAPI.onConsoleCmd("SuperMenu List");
		// onOpCmd on the non-op Bob leaves no /say op line, whereas onPlayerUseCmd goes through
		// his performCommand, which prints one.
		assertThat(output(), not(containsString("/say op")));
		assertThat(output(), containsString("Bob issued server command: /say player"));
		// onConsoleCmd runs as the console, so SuperMenu List answers with its player-only
		// refusal.
		assertThat(output(), containsString("[SuperMenu] This command can only be used by a player."));

		File file = new File(data, "Menus/shop/0.yml");
		FileConfiguration page = API.LoadYml(file);
		page.set("Title", "菜单");
		API.SaveYml(page, file);
		assertThat(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), containsString("\\u83dc\\u5355"));
		assertEquals("菜单", API.LoadYml(file).getString("Title"));
		assertTrue(API.isNumeric("27"));
		// isNumeric accepts digits only, so a minus sign makes it fail.
		assertFalse(API.isNumeric("-1"));

		Inventory inv = Bukkit.createInventory(null, 36, "Test");
		inv.setItem(4, new ItemStack(264));
		InvAPI.SaveInvToYml(file, inv);
		Inventory copy = Bukkit.createInventory(null, 36, "Copy");
		// A page saved from an inventory loads back together with the menu's Main.yml, and CopyInv
		// moves its items, so slot 4 keeps type 264.
		InvAPI.CopyInv(InvAPI.GetInvForYml(file, new File(data, "Menus/shop/Main.yml")), copy);
		assertEquals(264, copy.getItem(4).getTypeId());
		InvAPI.OpenInv(bob, "shop");
		// OpenInv opens a menu by name for any player, here the non-op Bob.
		assertEquals("MenuTitle", bob.getOpenInventory().getTopInventory().getTitle());

		BungeeAPI.PlayerCount.put("lobby", 12);
		assertEquals("lobby", API.GetIn("a{lobby}b", "{", "}"));
		// {ServerCount:lobby} takes the count kept in BungeeAPI.PlayerCount, which was set
		// directly to 12 above. GetIn returns the text between the delimiters, as the previous
		// assert shows.
		assertEquals("Steve plays, 12 online", InvAPI.ReplaceMsg("{Name} plays, {ServerCount:lobby} online", steve));
		API.HelpMessage(bob);
		assertThat(output(), containsString("[Bob] §6-----SuperMenuHelp-----"));
	}
}
