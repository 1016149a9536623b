// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {}
	public void onDisable() {}

	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	/**
	 * Unlike Bukkit's PluginLogger, this Logger adds no "[Name] " prefix to messages.
	 */
	public Logger getLogger() { return Logger.getLogger(description.getName()); }
	public Command getCommand(String name) { return description.getCommands().get(name); }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() { config = new FileConfiguration(new File(dataFolder, "config.yml")); }
	public void saveConfig() { getConfig().save(); }
}
