// Stand-in for the game server's API (not the real one).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	private final Logger logger = Logger.getAnonymousLogger();

	/** Loads a jar or folder by its plugin.yml. */
	public static JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put((String) name, new Command((String) name));
		}
		plugin.logger.setUseParentHandlers(false);
		plugin.logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				// Prints only the plugin name and message, whatever the level, on standard output;
				// the real server's console also shows time and level.
				System.out.println("[" + description.get("name") + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return plugin;
	}

	public Logger getLogger() {
		return logger;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
