/*
 * Enforces world bans through three Bukkit event handlers that read and write the static state in
 * Config. A death in a listed world starts a timed ban whose length depends on the player's
 * permissions. While the name stays in Config.bannedPlayers, teleports into any listed world are
 * cancelled, and a player who joins inside one is moved elsewhere. World names are compared
 * ignoring case.
 */
package com.valrevio.drn_touro.BaneoMundos.BanEvent;

import com.valrevio.drn_touro.BaneoMundos.BaneoMundos;
import com.valrevio.drn_touro.BaneoMundos.Config.Config;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class BanEvent implements Listener{
	/**
	 * Static, so each constructor call overwrites it; it is set when the plugin object is built.
	 */
	public static BaneoMundos plugin;
	
	public BanEvent(BaneoMundos instance){
		plugin = instance;
	}
	
	
    @EventHandler(priority = EventPriority.NORMAL)
	public void AlMorir(PlayerDeathEvent event){
				Player player = event.getEntity();
				if(event.getEntity() instanceof Player){
					for (String world : Config.banWorlds){
						if(player.getWorld().getName().equalsIgnoreCase(world) && !player.hasPermission("baneomundos.bypass")){
							// vip is checked before vip2, so a player holding both gets
							// banVipTime; bypass holders never reach this branch.
							if(player.hasPermission("baneomundos.vip")){
								// & becomes the § color prefix and %time% becomes the ban length
								// in seconds.
								player.sendMessage(Config.YOUREVIP.replaceAll("&", "§").replaceAll("%time%", Integer.toString(Config.banVipTime)));
								Config.banPlayer(player.getName(), Config.banVipTime);
							}else if(player.hasPermission("baneomundos.vip2")){
								player.sendMessage(Config.YOUREVIP2.replaceAll("&", "§").replaceAll("%time%", Integer.toString(Config.banVip2Time)));
								Config.banPlayer(player.getName(), Config.banVip2Time);
							} else{
								player.sendMessage(Config.YOUREUSER.replaceAll("&", "§").replaceAll("%time%", Integer.toString(Config.banTime)));
								Config.banPlayer(player.getName(), Config.banTime);
							}
							
						}
					}
					
		    }
		}
    @EventHandler(priority = EventPriority.NORMAL)
	public void AlTeletransportarse(PlayerTeleportEvent event){
				Player player = event.getPlayer();
				for (String world : Config.banWorlds){
					if(event.getTo().getWorld().getName().equalsIgnoreCase(world)){
						if(Config.bannedPlayers.contains(player.getName())){
							event.setCancelled(true);
							// The remaining seconds come from Config.cuentaTiempo, which banPlayer
							// sets for every name it adds to bannedPlayers.
							player.sendMessage(Config.YOUREBANNED.replaceAll("&", "§").replaceAll("%remaining%", Integer.toString(Config.cuentaTiempo.get(player.getName()))));
						}
					}
				}
			
	    
	}
    
    @EventHandler(priority = EventPriority.NORMAL)
	public void AlEntrar(PlayerJoinEvent event){
    	        Player player = event.getPlayer();
				for (String world : Config.banWorlds){
					if(Config.bannedPlayers.contains(player.getName())){
						if(player.getWorld().getName().equalsIgnoreCase(world)){
							// Respawns the player, then sends them to the spawn of the first world
							// in Bukkit.getWorlds().
							player.spigot().respawn();
							player.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
						}
					}
				}
	}
  }
