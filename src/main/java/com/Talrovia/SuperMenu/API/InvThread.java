package com.Talrovia.SuperMenu.API;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Animates the menu on its own thread by showing 0.yml, 1.yml and so on in order. It restarts from
 * 0 at the first missing number, and ends when 0.yml is missing.
 */
public class InvThread implements Runnable {
	private File MenuPath = null;
	private File MainFile = null;
	private Inventory PlayerInv = null;
	private Player p;

	public InvThread(File MenuPath, Inventory PlayerInv, Player p) {
		this.MenuPath = MenuPath;
		this.PlayerInv = PlayerInv;
		this.p = p;
		this.MainFile = new File(MenuPath, "Main.yml");
		new Thread(this).start();
	}

	@Override
	public void run() {
		while (true) {
			for (int j = 0; j < 9999; j++) {
				File InFile = new File(MenuPath, j + ".yml");
				if (InFile.exists()) {
					// Checked once per frame, so the loop ends within one frame delay after the
					// player's mode changes or another inventory replaces this one.
					if (!API.IsOpenMenu.get(p).contains("OpenMod")
							|| !PlayerInv.equals(p.getOpenInventory().getTopInventory()))
						return;
					FileConfiguration Menu = API.LoadYml(InFile);
					// The inventory is cleared every frame, so slots missing from this frame end
					// up empty.
					PlayerInv.clear();
					for (int i = 0; i < PlayerInv.getSize(); i++) {
						if (Menu.contains("Data.Items." + i)) {
							ItemStack Item = Menu.getItemStack("Data.Items."
									+ i);
							// Placeholders are filled again every frame, which refreshes counts
							// and balance at the frame rate.
							ItemMeta Meta = Item.getItemMeta();
							if (Meta.getDisplayName() != null)
								Meta.setDisplayName(InvAPI.ReplaceMsg(
										Meta.getDisplayName(), p));
							if (Meta.getLore() != null) {
								List<String> NewLs = new ArrayList<String>();
								for (String In : Meta.getLore()) {
									NewLs.add(InvAPI.ReplaceMsg(In, p));
								}
								Meta.setLore(NewLs);
							}
							Item.setItemMeta(Meta);
							PlayerInv.setItem(i, Item);

						}

					}
					// FPS is reread every frame. For example, 5 gives 200 ms and anything above 1000
					// gives 0 ms. A Main.yml read while a command saves it can hold no FPS, which
					// counts as 1.
					try {
						Thread.sleep(1000 / Math.max(1, API.LoadYml(MainFile).getInt(
								"MainData.FPS")));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					if (j == 0)
						return;
					break;
				}
			}
		}
	}
}
