/*
 * Checks the three in-game commands end to end by typing console lines for the op Steve and the
 * non-op Bob. Each test then reads back the printed chat, where a player's message starts with
 * their name in brackets, and the menu files written under Menus. The @Before step enables the
 * plugin with an unreachable update address and joins both players, so every test starts from a
 * new folder with no menus.
 */
package com.Talrovia.SuperMenu;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;

import com.Talrovia.SuperMenu.API.API;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

public class CommandTest extends ServerTest {
	@Before
	public void enableAndJoin() throws Exception {
		enable();
		run("join Steve op", "join Bob");
	}

	@Test
	public void createListSelectDelete() throws Exception {
		// A new menu gets the defaults checked below, all under MainData in shop/Main.yml: its
		// name, 36 slots, the title MenuTitle, open item id 347 and an FPS of 5.
		assertThat(run("Steve /SuperMenu Create shop"), containsString("[Steve] §aMenu created."));
		FileConfiguration main = yml("shop/Main.yml");
		assertEquals("shop", main.getString("MainData.MenuName"));
		assertEquals(36, main.getInt("MainData.MenuLength"));
		assertEquals("MenuTitle", main.getString("MainData.MenuTitle"));
		assertEquals(347, main.getInt("MainData.OpenItemId"));
		assertEquals(5, main.getInt("MainData.FPS"));
		assertThat(run("Steve /SuperMenu List"), containsString("[Steve] §ashop"));
		assertThat(run("Steve /SuperMenu Select shop"), containsString("Menu selected."));
		// Selection is kept per player in API.Select, and the EditMenu commands need it, as
		// editMenuRefusals shows.
		assertEquals("shop", API.Select.get(player("Steve")));
		assertThat(run("Steve /SuperMenu Delete shop"), containsString("Menu deleted."));
		// Delete removes the whole menu folder, not just Main.yml.
		assertFalse(new File(data, "Menus/shop").exists());
	}

	@Test
	public void superMenuRefusals() throws Exception {
		run("Steve /SuperMenu Create shop");
		assertThat(run("Steve /SuperMenu Create shop"), containsString("§cA menu with that name already exists."));
		// The name a!b is refused with the same message that bad numbers get in the later tests.
		assertThat(run("Steve /SuperMenu Create a!b"), containsString("§cIllegal characters or value."));
		assertThat(run("Steve /SuperMenu Delete nope"), containsString("§cThat does not exist."));
		// With no arguments the command prints its help, which includes the Create line.
		assertThat(run("Steve /SuperMenu"), containsString("[Steve] §a/SuperMenu Create <name> - create a menu"));
		// An extra argument after List also falls back to the help, recognised here by its header.
		assertThat(run("Steve /SuperMenu List x y"), containsString("-----SuperMenuHelp-----"));
		assertThat(run("Bob /SuperMenu List"), containsString("[Bob] §cYou do not have permission."));
		// A line with no player name runs as the console, which these commands refuse.
		assertThat(run("SuperMenu List"), containsString("[SuperMenu] This command can only be used by a player."));
	}

	@Test
	public void menuSettingsAreSaved() throws Exception {
		run("Steve /SuperMenu Create shop", "Steve /SuperMenu Select shop");
		// Each setting is written straight to Main.yml, and the title's & code is stored as §.
		run("Steve /EditMenu SetLength 27", "Steve /EditMenu SetFPS 10", "Steve /EditMenu SetOpenItem 5", "Steve /EditMenu SetTitle &aShop");
		FileConfiguration main = yml("shop/Main.yml");
		assertEquals(27, main.getInt("MainData.MenuLength"));
		assertEquals(10, main.getInt("MainData.FPS"));
		assertEquals(5, main.getInt("MainData.OpenItemId"));
		assertEquals("§aShop", main.getString("MainData.MenuTitle"));
		// 27 is accepted but 20 is refused, and a word or zero as FPS also fail as illegal values.
		// The last assert shows that a refused value leaves the file as it was.
		assertThat(run("Steve /EditMenu SetLength 20"), containsString("Illegal characters"));
		assertThat(run("Steve /EditMenu SetFPS fast"), containsString("Illegal characters"));
		assertThat(run("Steve /EditMenu SetFPS 0"), containsString("Illegal characters"));
		assertEquals(27, yml("shop/Main.yml").getInt("MainData.MenuLength"));
	}

	@Test
	public void editMenuRefusals() throws Exception {
		// Before any Select, EditMenu refuses even Add.
		assertThat(run("Steve /EditMenu Add"), containsString("§cSelect a menu first"));
		run("Steve /SuperMenu Create shop", "Steve /SuperMenu Select shop");
		// Bare EditMenu prints its own help, which lists Edit <page>.
		assertThat(run("Steve /EditMenu"), containsString("[Steve] §a/EditMenu Edit <page> - edit a page"));
		assertThat(run("Steve /EditMenu SetFPS 1 2"), containsString("-----EditMenuHelp-----"));
		assertThat(run("Steve /EditMenu Edit one"), containsString("Illegal characters"));
		// A fresh menu has no page 4, whereas a page that is not a number fails as an illegal
		// value.
		assertThat(run("Steve /EditMenu Edit 4"), containsString("That does not exist."));
		assertThat(run("Bob /EditMenu Add"), containsString("You do not have permission."));
	}

	@Test
	public void editItemInHand() throws Exception {
		// An empty hand comes back as an air stack, which EditItem refuses.
		assertThat(run("Steve /EditItem setname Wand"), containsString("No Items In Your Hands!"));
		// The hand line puts item id 280 in Steve's hand. setlore then replaces the lore with one
		// line, and addlore appends another.
		run("hand Steve 280", "Steve /EditItem setname &cWand", "Steve /EditItem setlore a &eb", "Steve /EditItem addlore c");
		ItemMeta meta = player("Steve").getItemInHand().getItemMeta();
		assertEquals("§cWand", meta.getDisplayName());
		// Each word of a lore line is kept with a space after it, so the words a and &eb give "a
		// §eb " and the single word c gives "c ".
		assertEquals(Arrays.asList("a §eb ", "c "), meta.getLore());
		// setname with no text counts as misuse and shows the EditItem help.
		assertThat(run("Steve /EditItem setname"), containsString("-----EditItemHelp-----"));
	}
}
