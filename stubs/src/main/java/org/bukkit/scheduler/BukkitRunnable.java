// Stand-in for the game server's API (not the real one).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getServer().tasks.put(this, new long[] {delay, period});
	}

	public void cancel() {
		Bukkit.getServer().tasks.remove(this);
	}
}
