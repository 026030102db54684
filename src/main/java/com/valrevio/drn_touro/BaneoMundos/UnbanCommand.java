/*
 * Handles /worldunban <player>, which lets operators in game or the console lift a world ban
 * through Config.unbanPlayer. Replies are color-coded. Console replies also have accented vowels
 * replaced by plain ones.
 */
package com.valrevio.drn_touro.BaneoMundos;

import com.valrevio.drn_touro.BaneoMundos.Config.Config;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class UnbanCommand implements CommandExecutor{

	public static BaneoMundos plugin;
	public UnbanCommand(BaneoMundos instance){
		plugin = instance;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every path returns true, so Bukkit never shows the command's usage text. Senders that
		// are neither a player nor the console get no reply.
		if (cmd.getName().equalsIgnoreCase("worldunban")){
			if (sender instanceof Player) {
	        Player player = (Player) sender;
	        // Only operator status is checked here, not a permission node.
	        if(player.isOp()){
	        	if(args.length == 1){
	        			String victima = args[0];
	        			// The name must match a bannedPlayers entry exactly, including case.
	        			if(Config.bannedPlayers.contains(victima)){
	        				Config.unbanPlayer(victima);
	        				// %player% is replaced with the name exactly as typed.
	        				sender.sendMessage(Config.ADMINUNBAN.replaceAll("&", "§").replaceAll("%player%", victima));
	        			}else{
	        				sender.sendMessage(Config.NOTBANNED.replaceAll("&", "§"));
	        				return true;
	        			}
	        	}else{
	        		sender.sendMessage("§cUso: /worldunban <jugador>");
	        		return true;
	        	}
	        }else{
	        	player.sendMessage(Config.NOPERMISSION.replaceAll("&", "§"));
	        }
			} else if (sender instanceof ConsoleCommandSender) {
	        if(args.length == 1){
    			String victima = args[0];
    			if(Config.bannedPlayers.contains(victima)){
    				Config.unbanPlayer(victima);
    				sender.sendMessage(Config.ADMINUNBAN.replaceAll("&", "§").replaceAll("%player%", victima).replaceAll("á", "a").replaceAll("é", "e").replaceAll("í","i").replaceAll("ó", "o").replaceAll("ú", "u"));
    			}else{
    				sender.sendMessage(Config.NOTBANNED.replaceAll("&", "§").replaceAll("á", "a").replaceAll("é", "e").replaceAll("í","i").replaceAll("ó", "o").replaceAll("ú", "u"));
    				return true;
    			}
    	}else{
    		sender.sendMessage("Uso: /worldunban <jugador>");
    		return true;
    	}
			}
		}
		return true;
	}

}
