/*
 * Handles the customexplosion command when it has exactly one argument. "help" prints every
 * configured radius, probability and replacement block held on the plugin. "reload" rereads the
 * configuration and reapplies it. Each action runs only if the sender holds the matching
 * permission.
 */
package io.github.beltenix.customexplosion;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CustomExplosionCommand implements CommandExecutor {

	public CustomExplosionPlugin ceplugin;
	
	public CustomExplosionCommand(CustomExplosionPlugin plugin)
	{
		ceplugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("customexplosion") && args.length == 1)
		{
			if (args[0].equals("help") && sender.hasPermission("customexplosion.help"))
			{
				sender.sendMessage(ceplugin.TITLE);
				
				sender.sendMessage(ceplugin.TEXT_CREEPER_RADIUS + ceplugin.CREEPER_RADIUS);
				sender.sendMessage(ceplugin.TEXT_TNT_RADIUS + ceplugin.TNT_RADIUS);
				sender.sendMessage(ceplugin.TEXT_WITHER_GENERATE_RADIUS + ceplugin.WITHER_GENERATE_RADIUS);
				sender.sendMessage(ceplugin.TEXT_WITHER_HEAD_RADIUS + ceplugin.WITHER_HEAD_RADIUS);
				
				sender.sendMessage(ceplugin.TEXT_SPACER);
				
				// The probability is kept as a fraction and shown as a rounded percentage; 0.255
				// becomes 25.5, which rounds to 26, printed as "26 %".
				sender.sendMessage(ceplugin.TEXT_OBSIDIAN_BREAK_PROBABILITY + Math.round(ceplugin.OBSIDIAN_BREAK_PROBABILITY*100.0) + " %");
				sender.sendMessage(ceplugin.TEXT_TNT_OBSIDIAN_BREAK_RADIUS + ceplugin.TNT_OBSIDIAN_BREAK_RADIUS);
				sender.sendMessage(ceplugin.TEXT_OBSIDIAN_BREAK_TO_BLOCK + ceplugin.OBSIDIAN_BREAK_TO_BLOCK);
				
				sender.sendMessage(ceplugin.TEXT_SPACER);
				
				sender.sendMessage(ceplugin.TEXT_WATER_VAPORIZED_PROBABILITY + Math.round(ceplugin.WATER_VAPORIZED_PROBABILITY*100.0) + " %");
				sender.sendMessage(ceplugin.TEXT_TNT_WATER_VAPORIZED_RADIUS + ceplugin.TNT_WATER_VAPORIZED_RADIUS);
				sender.sendMessage(ceplugin.TEXT_WATER_VAPORIZED_TO_BLOCK + ceplugin.WATER_VAPORIZED_TO_BLOCK);
				
				sender.sendMessage(ceplugin.TEXT_SPACER);
				
				return true;
			}
			if (args[0].equals("reload") && sender.hasPermission("customexplosion.reload"))
			{
				// reloadConfig rereads the file from disk first, so loadConfigValues runs on the
				// fresh configuration.
				ceplugin.reloadConfig();
				ceplugin.loadConfigValues();
				return true;
			}
		}
		// Returns false for a wrong argument count, an unknown argument or a missing permission,
		// which makes Bukkit show the command's usage text.
		return false;
	}

}
