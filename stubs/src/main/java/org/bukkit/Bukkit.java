// Stand-in for the game server's API (not the real one).
package org.bukkit;

import java.util.List;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static List<World> getWorlds() {
		return List.of(new World("world"));
	}
}
