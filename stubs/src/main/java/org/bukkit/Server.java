// Stand-in for a Bukkit server: loads one plug-in jar, keeps a world in memory and reads commands from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface without load or dispatch; here those two methods take the place
 * of the plug-in loader and the console.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private JavaPlugin plugin;

	public PluginManager getPluginManager() { return pluginManager; }

	/** Loads the plug-in from a jar or a classes folder, with its data folder under folder/plugins, and enables it. */
	public JavaPlugin load(File jar, File folder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void dispatch(CommandSender sender, String line) throws Exception {
		String[] w = line.trim().replaceFirst("^/", "").split("\\s+");
		Command command = plugin.getCommand(w[0]);
		if (command != null)
			command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
		else if (w[0].equals("fill")) {
			int[] c = new int[6];
			for (int i = 0; i < 6; i++)
				c[i] = Integer.parseInt(w[i + 1]);
			Material type = Material.valueOf(w[7]);
			for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
				for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
					for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++)
						world.setType(x, y, z, type);
		} else if (w[0].equals("explode")) {
			Location at = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			double power = Double.parseDouble(w[5]);
			List<Block> blocks = new ArrayList<>();
			for (Block b : world.getBlocks()) {
				Location l = b.getLocation();
				double dx = l.getX() - at.getX(), dy = l.getY() - at.getY(), dz = l.getZ() - at.getZ();
				Material type = b.getType();
				if (dx * dx + dy * dy + dz * dz <= power * power && type != Material.OBSIDIAN
						&& type != Material.WATER && type != Material.STATIONARY_WATER)
					blocks.add(b);
			}
			EntityExplodeEvent event = new EntityExplodeEvent(new Entity(EntityType.valueOf(w[1]), world, at), blocks);
			pluginManager.callEvent(event);
			// Listed blocks are cleared even when a listener cancelled the event; in Bukkit a
			// cancelled EntityExplodeEvent destroys no blocks.
			for (Block b : event.blockList())
				b.setType(Material.AIR);
			sender.sendMessage(event.blockList().size() + " blocks destroyed");
		} else if (w[0].equals("count")) {
			Material type = Material.valueOf(w[1]);
			long n = world.getBlocks().stream().filter(b -> b.getType() == type).count();
			sender.sendMessage(n + " " + type);
		} else
			sender.sendMessage("Unknown command");
	}

	/** Starts the plug-in jar given as the only argument; the console has every permission. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.load(new File(args[0]), new File("."));
		CommandSender console = new CommandSender() {
			public boolean hasPermission(String permission) { return true; }
			public void sendMessage(String message) { System.out.println(message); }
		};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			try {
				server.dispatch(console, line);
			} catch (Exception e) {
				System.out.println(e);
			}
		plugin.onDisable();
	}
}
