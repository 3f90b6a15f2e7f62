/*
 * Keeps players from trampling farmland by cancelling physical interactions with soil, either for
 * everyone or only for creative players, depending on the Only-Creative config key. onEnable
 * prepares the config and, if enabled, asks an Updater whether a newer version exists and reports
 * the result to the console. It then registers this same object as the listener, so the join and
 * trample handlers only run after that setup. Joining players with act.update get the same update
 * notice, and the anticroptrample command shows help or about text, or reloads the config for
 * act.admin holders.
 */
package com.melvonia.anticroptrample;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
  
	/**
	 * Holds the latest command sender; onCommand sets it first and sends every reply through it.
	 */
	CommandSender p;
	UUID uuid;  
	private Updater checker;
	/**
	 * Static handle set in onEnable; getInstance returns null until the plugin has been enabled.
	 */
	public static Main i;
	final String uid = "%%__USER__%%";

	public void onEnable() {
		i = this;
		getLogger().info("Loading AntiCropTrample made by Alex and Sam.");
		// With no data folder yet, saving first writes the config file with the bundled defaults,
		// and the reload then reads that file back.
		if (!getDataFolder().exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();
			reloadConfig();
		}
		else {
			// When the folder already exists, the file on disk is read again before saving, so the
			// owner's current settings are what gets written back.
			getConfig().options().copyDefaults(true);
			reloadConfig();
			saveConfig();
		}
		// A missing Updates.Check key counts as true, so checking is on by default; neither
		// console message appears unless the checker reports a connection.
		if (getConfig().getBoolean("Updates.Check", true)) {
      Bukkit.getConsoleSender().sendMessage("[AntiCropTrample] \u00a7dChecking for updates...");
      
      this.checker = new Updater(this);
      if (this.checker.isConnected()) {
        if (this.checker.hasUpdate()) {
          getServer().getConsoleSender().sendMessage("\u00a77You are running version \u00a7d" + getDescription().getVersion() + " \u00a77of AntiCropTrample! \u00a7dVersion " + this.checker.getLatestVersion() + "\u00a77 is available at: \u00a7dhttps://plugins.example/");
        } else {
          getServer().getConsoleSender().sendMessage("\u00a77No update was found, you are running the \u00a7dlatest version!");
        }
      }
    }
		// Registration comes last, so no event reaches the handlers before the config and update
		// check are done.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public static Main getInstance() {
		return i;
	}
	
	@EventHandler
  public void onPlayerJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    // A new Updater is built on every qualifying join, and the notice appears only when the check
    // is connected and reports an update; otherwise the player sees nothing.
    if (getConfig().getBoolean("Updates.CheckOnJoin", true)) {
      if (p.hasPermission("act.update"))
      {
        this.checker = new Updater(this);
        if (this.checker.isConnected() && 
          this.checker.hasUpdate())
        {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7You are running version &d" + getDescription().getVersion()));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&d" + this.checker.getLatestVersion() + "&7 is available at"));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dhttps://plugins.example/"));
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
        }
      }
    }
  }
	
	// Cancels farmland trampling; with Only-Creative set, only for creative players.
	@EventHandler
	public void onTrample(PlayerInteractEvent event) {
		// Creative players are always protected. For everyone else, trampling is cancelled only
		// when Only-Creative is false or absent. For example, a survival player stepping on
		// farmland has the event cancelled when Only-Creative is false; when it is true, the event
		// proceeds.
		if (event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) { 
			// PHYSICAL is the action for stepping on a block rather than clicking it, and SOIL is
			// the farmland material in this API.
			if (event.getAction() == Action.PHYSICAL && event.getClickedBlock().getType() == Material.SOIL) {
				event.setCancelled(true);
			}
		} else if (!getConfig().getBoolean("Only-Creative")) {
			if (event.getAction() == Action.PHYSICAL && event.getClickedBlock().getType() == Material.SOIL) {
				event.setCancelled(true);
			}
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("anticroptrample")) {
			// Remember the sender
			p = sender;
			if (sender instanceof Player) {
				uuid = null;
			}				
			// No arguments: show the help
			if (args.length == 0) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dHelp Command &8- &7/act help"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dAbout Command &8- &7/act about"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dReload Command &8- &7/act reload"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				return true;
			}
			else if (args[0].equalsIgnoreCase("about")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dPlugin Name &8- &7AntiCropTrample"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dPlugin Version &8- &7" + getDescription().getVersion()));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dAuthor &8- &7Alex & Sam"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dSite &8- &7http://plugins.example"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dDownloaded By &8- &7https://spigotmc.org/members/" + uid));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				return true;
			}
			// Help command
			else if (args[0].equalsIgnoreCase("help")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dHelp Command &8- &7/act help"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dAbout Command &8- &7/act about"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dReload Command &8- &7/act reload"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				return true;
			}
			// The section that deals with permissions
			else if (p.hasPermission("act.admin")) {               
				// Reload Config
				if (args[0].equalsIgnoreCase("reload")) {
					// The reply's prefix is read after the reload, so an edited prefix shows up in
					// this very message.
					getConfig().options().copyDefaults(true);
					reloadConfig();
					saveConfig();
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + "Config has been reloaded!"));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
					return true;
				} 
			}
			// Without act.admin
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + "You do not have enough permissions!"));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l&m--------------------------------------------"));
				return true;
			}
		}
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;               
	}

}
