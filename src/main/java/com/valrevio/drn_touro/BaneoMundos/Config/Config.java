/*
 * Holds all plugin state in static fields and runs the per-player ban countdowns. Save writes the
 * current values to plugins/BaneoMundos/config.yml and Load reads them back over the defaults
 * below. Both log through the static plugin reference, so the constructor must run first.
 * banPlayer and unbanPlayer keep bannedPlayers, cuentaTiempo and cuentaTask in step. Each banned
 * name gets one repeating scheduler task that counts cuentaTiempo down to zero.
 */
package com.valrevio.drn_touro.BaneoMundos.Config;

import com.valrevio.drn_touro.BaneoMundos.BaneoMundos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Config {

	public static BaneoMundos plugin;
	public Config(BaneoMundos instance){
		plugin = instance;
	}
	//DEFAULT SETTINGS//
    public static File configFile = new File("plugins/BaneoMundos/config.yml");
	/**
	 * Filled only by Load; the listener matches these world names ignoring case.
	 */
	public static ArrayList<String> banWorlds = new ArrayList<String>();
	public static ArrayList<String> bannedPlayers = new ArrayList<String>();
	public static int banTime = 3600;
	public static int banVipTime = 1800;
	public static int banVip2Time = 1200;
	/**
	 * Seconds left for each banned name; an entry is removed when its countdown reaches zero.
	 */
	public static HashMap<String, Integer> cuentaTiempo = new HashMap<String, Integer>();
	/**
	 * Countdown task for each name; unbanPlayer drops the entry, but the task keeps running until
	 * its next tick.
	 */
	public static HashMap<String, BukkitRunnable> cuentaTask = new HashMap<String, BukkitRunnable>();
	
	//LANGUAGE SETTINGS//
	public static String YOUREVIP = "&cComo has muerto y eres vip, has sido baneado durante &a%time% &csegundos";
	public static String YOUREVIP2 = "&cComo has muerto y eres vip, has sido baneado durante &a%time% &csegundos";
	public static String YOUREUSER = "&cComo has muerto, has sido baneado.";
	public static String NOTBANNED = "&4Este jugador no esta en DeathBan";
	public static String ADMINUNBAN = "&aLe has dado una vida a %player%";
	public static String FORCEUNBAN = "&6Gracias por comprar una vida! Has sido desbaneado";
	public static String DEATHBANFINISH = "&aTu tiempo de DeathBan ha finalizado.";
	public static String NOPERMISSION = "&cNo tienes permiso para ejecutar este comando!";
	public static String NOTDEATHBAN = "&cEste jugador no esta en DeathBan";
	public static String YOUREBANNED = "&cUn minuto... acuardate que te falta &a%remaining% &csegundos para teletransportarte alli.";
	
	public static void Save() {
		// Dotted keys become nested YAML sections, e.g. banneds.banTime is stored as banTime under
		// banneds.
		YamlConfiguration ymlc = new YamlConfiguration();
		ymlc.set("banneds.banTime", banTime);
		ymlc.set("banneds.banVipTime", banVipTime);
		ymlc.set("banneds.banVip2Time", banVip2Time);
		ymlc.set("banWorlds", banWorlds);
		ymlc.set("Language.YOUREVIP", YOUREVIP);
		ymlc.set("Language.YOUREVIP2", YOUREVIP2);
		ymlc.set("Language.YOUREUSER", YOUREUSER);
		ymlc.set("Language.YOUREBANNED", YOUREBANNED);
		ymlc.set("Language.NOTBANNED", NOTBANNED);
		ymlc.set("Language.ADMINUNBAN", ADMINUNBAN);
		ymlc.set("Language.FORCEUNBAN", FORCEUNBAN);
		ymlc.set("Language.DEATHBANFINISH", DEATHBANFINISH);
		ymlc.set("Language.NOPERMISSION", NOPERMISSION);
		ymlc.set("Language.NOTDEATHBAN", NOTDEATHBAN);
		try {
			ymlc.save(configFile);
			plugin.getLogger().info("Config guardada.");
			
		} catch (IOException ioe) {
			plugin.getLogger().warning(
					"Error de lectura/escritura. Asegurese de que el archivo no este siendo ejecutado por algun programa mas.");
		}

	}
	
	public static void Load() {
		// A missing key reads as 0 for the ints and null for the strings. banWorlds is appended
		// to, so a second Load adds the file's worlds again.
		YamlConfiguration ymlc = YamlConfiguration.loadConfiguration(configFile);
		banTime = ymlc.getInt("banneds.banTime");
		banVipTime = ymlc.getInt("banneds.banVipTime");
		banVip2Time = ymlc.getInt("banneds.banVip2Time");
		banWorlds.addAll(ymlc.getStringList("banWorlds"));
		YOUREVIP = ymlc.getString("Language.YOUREVIP");
		YOUREVIP2 = ymlc.getString("Language.YOUREVIP2");
		YOUREUSER = ymlc.getString("Language.YOUREUSER");
		NOTBANNED = ymlc.getString("Language.NOTBANNED");
		YOUREBANNED = ymlc.getString("Language.YOUREBANNED");
		ADMINUNBAN = ymlc.getString("Language.ADMINUNBAN");
		FORCEUNBAN = ymlc.getString("Language.FORCEUNBAN");
		DEATHBANFINISH = ymlc.getString("Language.DEATHBANFINISH");
		NOPERMISSION = ymlc.getString("Language.NOPERMISSION");
		NOTDEATHBAN = ymlc.getString("Language.NOTDEATHBAN");
		plugin.getLogger().info("Configuracion cargada correctamente.");
	}
	
	
		
		/**
		 * Marks the player banned, sets the counter to time, and starts a task that lowers it once
		 * a second, unless one still runs for them. For example, time 1800 ends the ban after 30 minutes.
		 */
		public static void banPlayer(String playername, final Integer time){
			if(!bannedPlayers.contains(playername)){
			bannedPlayers.add(playername);
			}
			// put returns the old count, so banning a name that is still counting down only resets
			// its count to the new time. For example, 300 seconds left becomes 1800, and no second
			// task is started.
			if(cuentaTiempo.put(playername, time) != null){
				return;
			}
			cuentaTask.put(playername, new BukkitRunnable() {
	        	 public void run() {
	        		 // Runs on the server thread, the same thread that fires the events, so the
	        		 // maps are shared without locking.
	        		 cuentaTiempo.put(playername, cuentaTiempo.get(playername) -1);
	        		 // Reaching zero clears all three entries for the name before the task cancels
	        		 // itself.
	        		 if(cuentaTiempo.get(playername) == 0){
	        		 bannedPlayers.remove(playername);
	        		 cuentaTiempo.remove(playername);
	        		 cuentaTask.remove(playername);
	        			 Player p = Bukkit.getServer().getPlayerExact(playername);
	        			 if(p != null){
	        			 p.sendMessage(DEATHBANFINISH.replaceAll("&", "§"));
	        			 }
	        			 cancel();
	        		 }
	        	 }
	        });
			// The first run comes after 20 ticks and then one every 20 ticks, which is one second
			// at the normal rate of 20 ticks per second.
			cuentaTask.get(playername).runTaskTimer(plugin, 20L ,20L);
		}
		
		public static void unbanPlayer(String playername){
			// Names not in bannedPlayers are ignored and get no message.
			if(bannedPlayers.contains(playername)){
			bannedPlayers.remove(playername);
			// the running countdown reaches zero on its next tick and stops itself
			cuentaTiempo.put(playername, 1);
			cuentaTask.remove(playername);
			Player p = Bukkit.getServer().getPlayerExact(playername);
	        			 if(p != null){
	        			 p.sendMessage(FORCEUNBAN.replaceAll("&", "§"));
	        			}
			}
		}
		
}
