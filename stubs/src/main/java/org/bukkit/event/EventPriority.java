// Stand-in for the game server's API (not the real one).
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
