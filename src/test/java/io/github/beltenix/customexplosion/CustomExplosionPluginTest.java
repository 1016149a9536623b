/*
 * Drives the CustomExplosion plug-in end to end: a test may write config.yml into a temporary
 * folder, starts a fresh Server that loads the compiled classes and enables the plug-in, then
 * sends command lines and reads the collected replies. The server's fill, explode and count lines
 * lay a row of blocks, fire a power-10 EntityExplodeEvent at the origin and count what is left, so
 * the counts show what the listener removed or converted. A second start in one test keeps the
 * config file but gets a new, empty world.
 */
package io.github.beltenix.customexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in from target/classes through the stand-in server, as a server loads its jar. */
public class CustomExplosionPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private JavaPlugin plugin;
	private final List<String> replies = new ArrayList<>();
	private boolean permitted = true;
	private final CommandSender sender = new CommandSender() {
		public boolean hasPermission(String permission) { return permitted; }
		public void sendMessage(String message) { replies.add(message); }
	};

	private File config() {
		return new File(folder.getRoot(), "plugins/CustomExplosion/config.yml");
	}

	/**
	 * A non-null text is written before loading so that onEnable reads it; null keeps whatever
	 * file is there, so a restart sees earlier edits.
	 */
	private void start(String configYml) throws Exception {
		if (configYml != null) {
			config().getParentFile().mkdirs();
			Files.writeString(config().toPath(), configYml);
		}
		server = new Server();
		plugin = server.load(new File("target/classes"), folder.getRoot());
	}

	/**
	 * Dispatches the lines in order and joins all replies with newlines, so two count lines give
	 * "5 STONE" and "5 OBSIDIAN" on two lines.
	 */
	private String run(String... lines) throws Exception {
		replies.clear();
		for (String line : lines)
			server.dispatch(sender, line);
		return String.join("\n", replies);
	}

	@Test
	public void enablingWritesDefaultsAndKeepsEdits() throws Exception {
		start(null);
		String written = Files.readString(config().toPath());
		assertTrue(written.contains("CREEPER_RADIUS: 2\n"));
		assertTrue(written.contains("TEXT_OBSIDIAN_BREAK_TO_BLOCK: 'Obsidian will break into '"));
		// The default file is expected to be exactly 23 lines, so adding or removing a default
		// changes this count.
		assertEquals(23, written.split("\n").length);
		Files.writeString(config().toPath(), written.replace("TNT_RADIUS: 2", "TNT_RADIUS: 7"));
		start(null);
		assertTrue(Files.readString(config().toPath()).contains("TNT_RADIUS: 7\n"));
		assertTrue(run("customexplosion help").contains("TNT explosion radius 7.0"));
	}

	@Test
	public void helpListsTheValues() throws Exception {
		start("OBSIDIAN_BREAK_PROBABILITY: 0.5\nWATER_VAPORIZED_TO_BLOCK: STONE\n");
		// Server.dispatch strips the leading slash; 0.5 is expected as 50 %, and the unset
		// OBSIDIAN_BREAK_TO_BLOCK as its default COBBLESTONE.
		String help = run("/customexplosion help");
		assertTrue(help.startsWith("--------Custom Explosion--------\nCreeper explosion radius 2.0\n"));
		assertTrue(help.contains("Obsidian break probability 50 %\n"));
		assertTrue(help.contains("Obsidian will break into COBBLESTONE\n"));
		assertTrue(help.contains("Water will be vaporized into STONE\n"));
	}

	@Test
	public void wrongUseGetsTheUsage() throws Exception {
		start(null);
		// When the executor returns false, Command replies with the plugin.yml usage, with any
		// <command> in it replaced by the label; denied permission is expected to give the same
		// line.
		assertEquals("/customexplosion help|reload", run("customexplosion"));
		assertEquals("/customexplosion help|reload", run("customexplosion boom"));
		permitted = false;
		assertEquals("/customexplosion help|reload", run("customexplosion help"));
		assertEquals("/customexplosion help|reload", run("customexplosion reload"));
	}

	@Test
	public void eachTypeDestroysOnlyInsideItsRadius() throws Exception {
		start("TNT_RADIUS: 2\nCREEPER_RADIUS: 3\nWITHER_GENERATE_RADIUS: 4\nWITHER_HEAD_RADIUS: 5\n");
		String[] types = { "PRIMED_TNT", "CREEPER", "WITHER", "WITHER_SKULL", "FIREBALL" };
		// The blast lists all 10 glass blocks at x 0 to 9, yet removals are expected to equal the
		// radius: TNT_RADIUS 2 destroys only x 0 and 1, leaving 8 GLASS, and FIREBALL destroys
		// none.
		int[] destroyed = { 2, 3, 4, 5, 0 };
		for (int i = 0; i < types.length; i++) {
			run("fill 0 0 0 9 0 0 GLASS");
			assertEquals(destroyed[i] + " blocks destroyed", run("explode " + types[i] + " 0 0 0 10"));
			assertEquals(10 - destroyed[i] + " GLASS", run("count GLASS"));
		}
	}

	@Test
	public void obsidianBreaksByChanceInsideItsRadius() throws Exception {
		start("OBSIDIAN_BREAK_PROBABILITY: 1\nOBSIDIAN_BREAK_TO_BLOCK: STONE\n");
		// The blast never lists obsidian, hence 0 destroyed, yet with probability 1 the five at x
		// 0 to 4 are expected to become STONE, farther out than the default CREEPER_RADIUS of 2.
		assertEquals("0 blocks destroyed", run("fill 0 0 0 9 0 0 OBSIDIAN", "explode CREEPER 0 0 0 10"));
		assertEquals("5 STONE\n5 OBSIDIAN", run("count STONE", "count OBSIDIAN"));
		start("OBSIDIAN_BREAK_PROBABILITY: 0\n");
		run("fill 0 0 0 9 0 0 OBSIDIAN", "explode CREEPER 0 0 0 10");
		assertEquals("10 OBSIDIAN", run("count OBSIDIAN"));
		// COBBLESTON names no Material: the obsidian is expected to stay, while the water at y 1
		// still becomes the default GLASS.
		start("OBSIDIAN_BREAK_PROBABILITY: 1\nOBSIDIAN_BREAK_TO_BLOCK: COBBLESTON\n");
		run("fill 0 0 0 4 0 0 OBSIDIAN", "fill 0 1 0 4 1 0 WATER", "explode CREEPER 0 0 0 10");
		assertEquals("5 OBSIDIAN\n5 GLASS", run("count OBSIDIAN", "count GLASS"));
	}

	@Test
	public void aCancelledExplosionConvertsNothing() throws Exception {
		start("OBSIDIAN_BREAK_PROBABILITY: 1\n");
		World world = new World();
		world.setType(0, 0, 0, Material.OBSIDIAN);
		EntityExplodeEvent event = new EntityExplodeEvent(new Entity(EntityType.CREEPER, world, new Location(0, 0, 0)), new ArrayList<>());
		event.setCancelled(true);
		server.getPluginManager().callEvent(event);
		assertEquals(Material.OBSIDIAN, world.getBlockAt(0, 0, 0).getType());
	}

	@Test
	public void bothWatersVaporizeInsideTheRadius() throws Exception {
		start(null);
		// FIREBALL clears nothing, yet water within reach is expected to vaporize: the 3 WATER and
		// 2 STATIONARY_WATER at x 0 to 4 become GLASS, and x 5 to 9 stay.
		run("fill 0 0 0 2 0 0 WATER", "fill 3 0 0 9 0 0 STATIONARY_WATER", "explode FIREBALL 0 0 0 10");
		assertEquals("5 GLASS\n0 WATER\n5 STATIONARY_WATER", run("count GLASS", "count WATER", "count STATIONARY_WATER"));
	}

	@Test
	public void reloadReadsTheEditedFile() throws Exception {
		start(null);
		String written = Files.readString(config().toPath());
		Files.writeString(config().toPath(), written.replace("TNT_RADIUS: 2\n", "").replace("CREEPER_RADIUS: 2", "CREEPER_RADIUS: 6"));
		String help = run("customexplosion reload", "customexplosion help");
		// Reload is expected to read 6, fall back to 2 for the removed key, and write that default
		// back to the file.
		assertTrue(help.contains("Creeper explosion radius 6.0\nTNT explosion radius 2.0\n"));
		assertTrue(Files.readString(config().toPath()).contains("TNT_RADIUS: 2\n"));
		assertEquals("6 blocks destroyed", run("fill 0 0 0 9 0 0 GLASS", "explode CREEPER 0 0 0 10"));
	}

	@Test
	public void disablingLogsItsLine() throws Exception {
		start(null);
		List<String> logged = new ArrayList<>();
		Logger.getLogger("CustomExplosion").addHandler(new Handler() {
			public void publish(LogRecord record) { logged.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		plugin.onDisable();
		assertEquals(List.of("[CustomExplosion] Disabled Version 1.0.0"), logged);
	}
}
