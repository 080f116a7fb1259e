// Stand-in for the Minecraft server's API: a task on a timer of 50 ms ticks.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				BukkitRunnable.this.run();
			}
		}, delay * 50, period * 50);
	}
}
