// Stand-in for the game server's API (not the real one).
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	public World world;
	public boolean op, dead, online;
	public final Set<String> permissions = new HashSet<>();

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void teleport(Location to) {
		world = to.getWorld();
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Brings a dead player back alive in the main world; a living one stays as he is. */
		public void respawn() {
			if (dead) {
				dead = false;
				world = Bukkit.getWorlds().get(0);
			}
		}
	}
}
