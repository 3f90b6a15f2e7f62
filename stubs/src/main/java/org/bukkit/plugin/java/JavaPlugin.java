// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	PluginDescriptionFile description;
	File folder;
	FileConfiguration config;

	public void init(PluginDescriptionFile description, File folder) {
		this.description = description;
		this.folder = folder;
		config = new FileConfiguration(new File(folder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return Logger.getLogger(folder.getName());
	}

	/**
	 * Unlike Bukkit, this does not read config.yml on the first call. Until reloadConfig runs,
	 * only the jar's defaults are seen.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public void reloadConfig() {
		config.load();
	}

	public File getDataFolder() {
		return folder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
