/*
 * Plugin entry point that ties the config, the ban listener and the unban command together when
 * the plugin is enabled.
 */
package com.valrevio.drn_touro.BaneoMundos;

import com.valrevio.drn_touro.BaneoMundos.BanEvent.BanEvent;
import com.valrevio.drn_touro.BaneoMundos.Config.Config;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BaneoMundos extends JavaPlugin {

	/**
	 * Field initializers run when the plugin object is built, before onEnable, so each helper's
	 * static plugin reference is set before Config.Save or Config.Load logs through it.
	 */
	public Config cfg = new Config(this);
	public BanEvent be = new BanEvent(this);
	public UnbanCommand cmd = new UnbanCommand(this);
	
	@Override
    public void onEnable() {
        getLogger().info("BaneoMundos, te banea en determinados mundos si moris");
        getLogger().info("Copyright (C) 2015 ExampleAuthor");
        // Defaults are written only when no file exists; Load then reads the file in either case.
        if (!Config.configFile.exists()) {
			Config.Save();
		}
        Config.Load();
        getCommand("worldunban").setExecutor(cmd);
        Bukkit.getServer().getPluginManager().registerEvents(be, this);
    }
 
    @Override
    public void onDisable() {
       getLogger().info("Descargando BaneoMundos...");
    }
}
