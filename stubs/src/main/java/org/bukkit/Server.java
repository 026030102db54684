// Stand-in for the game server (not the real one): plugins/*.jar, 20 ticks a second, console lines (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	/** Each task with its ticks to wait and its period. */
	public final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final ConsoleCommandSender console = message -> System.out.println(message);

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		Thread ticks = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					synchronized (server) {
						server.tick();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ticks.setDaemon(true);
		ticks.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			synchronized (server) {
				try {
					server.line(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		synchronized (server) {
			server.stop();
		}
	}

	public void load(File file) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(file);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public void tick() {
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			long[] wait = tasks.get(task);
			if (wait != null && --wait[0] <= 0) {
				wait[0] = wait[1];
				task.run();
			}
		}
	}

	public void line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words.length < 2 || !List.of("join", "quit", "op", "perm", "die", "tp", "as").contains(words[0])) {
			command(console, line);
			return;
		}
		Player player = players.computeIfAbsent(words[1],
				name -> new Player(name, new World(words[0].equals("join") && words.length > 2 ? words[2] : "world")));
		switch (words[0]) {
		case "join":
			player.online = true;
			call(new PlayerJoinEvent(player));
			System.out.println(player.getName() + " is in " + player.getWorld().getName());
			break;
		case "quit":
			player.online = false;
			break;
		case "op":
			player.op = true;
			break;
		case "perm":
			player.permissions.add(words[2]);
			break;
		case "die":
			player.dead = true;
			call(new PlayerDeathEvent(player));
			break;
		case "tp":
			PlayerTeleportEvent teleport = new PlayerTeleportEvent(player, new Location(new World(words[2])));
			call(teleport);
			if (!teleport.isCancelled()) {
				player.world = teleport.getTo().getWorld();
			}
			System.out.println(player.getName() + " is in " + player.getWorld().getName());
			break;
		default:
			command(player, line.trim().split(" +", 3)[2]);
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		System.out.println("Unknown command: " + words[0]);
	}

	private void call(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in reflection order across listeners, ignoring priority, unlike
				// Bukkit, which calls them by EventPriority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * Returns the server itself; in Bukkit getPluginManager returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here, unlike Bukkit, which binds the handlers to that plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Case-sensitive match on online players; Bukkit's getPlayerExact ignores case.
	 */
	public Player getPlayerExact(String name) {
		Player player = players.get(name);
		return player != null && player.online ? player : null;
	}
}
