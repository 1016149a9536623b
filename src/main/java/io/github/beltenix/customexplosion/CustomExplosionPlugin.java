/*
 * Plugin entry point that, on enable, registers an event listener and the customexplosion command
 * executor, both built with this plugin, and loads explosion numbers, replacement block names and
 * message texts from config.yml into public fields. The loader first registers a default for every
 * key and saves the file so missing keys are written out. It then copies each value into its
 * matching field, so the field initializers only hold until the first load. On disable it just
 * logs the name and version from the plugin description.
 */
package io.github.beltenix.customexplosion;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomExplosionPlugin extends JavaPlugin {

	private final HashMap<Player, Boolean> debugees = new HashMap<Player, Boolean>();
	private static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Each public setting starts at its initializer value, but loadConfigValues overwrites it, so
	 * the config default takes effect when config.yml lacks the key; for example
	 * WITHER_GENERATE_RADIUS starts at 3.0 and becomes 2.0 after loading, and
	 * WATER_VAPORIZED_PROBABILITY goes from 0.5 to 1.0.
	 */
	public double CREEPER_RADIUS = 2.0;
	public double TNT_RADIUS = 2.0;
	public double WITHER_GENERATE_RADIUS = 3.0;
	public double WITHER_HEAD_RADIUS = 1.0;
	public double OBSIDIAN_BREAK_PROBABILITY = 0.5;
	public double WATER_VAPORIZED_PROBABILITY = 0.5;
	public double TNT_WATER_VAPORIZED_RADIUS = 5.0;
	public double TNT_OBSIDIAN_BREAK_RADIUS = 5.0;
	/**
	 * Block names are kept as plain strings exactly as written in the config; nothing here checks
	 * that they name a real block.
	 */
	public String WATER_VAPORIZED_TO_BLOCK = "GLASS";
	public String OBSIDIAN_BREAK_TO_BLOCK = "COBBLESTONE";
	public String TITLE = "--------Custom Explosion--------";
    /**
     * The message labels end with a space, so a value appended right after one stays separated
     * from the text.
     */
    public String TEXT_CREEPER_RADIUS = "Creeper explosion radius ";
    public String TEXT_TNT_RADIUS = "TNT explosion radius ";
    public String TEXT_WITHER_GENERATE_RADIUS = "Wither generated explosion radius ";
    public String TEXT_WITHER_HEAD_RADIUS = "Wither head explosion radius ";
    public String TEXT_OBSIDIAN_BREAK_PROBABILITY = "Obsidian break probability ";
    public String TEXT_WATER_VAPORIZED_PROBABILITY = "Water vaporized probability ";
    public String TEXT_TNT_WATER_VAPORIZED_RADIUS = "Water vaporized radius ";
    public String TEXT_TNT_OBSIDIAN_BREAK_RADIUS = "Obsidian break radius ";
    public String TEXT_WATER_VAPORIZED_TO_BLOCK = "Water will be vaporized into ";
    public String TEXT_OBSIDIAN_BREAK_TO_BLOCK = "Obsidian will break into ";
    public String TEXT_SPACER = "------------------------";
	private CustomExplosionPluginListener celistener;
	private CustomExplosionCommand cecommandexec;

	/**
	 * Null until loadConfigValues runs, then the plugin's FileConfiguration.
	 */
	public FileConfiguration config;


	public void onDisable() {

		getLogger()
				.info(String.format("[%s] Disabled Version %s", getDescription().getName(), getDescription().getVersion()));
	}

	public void onEnable() {

		// The listener is built with this instance, and the same is done for the command executor
		// below.
		celistener = new CustomExplosionPluginListener(this);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(celistener, this);

		loadConfigValues();

		// register commands
		cecommandexec = new CustomExplosionCommand(this);
		// getCommand returns null when plugin.yml declares no customexplosion command, so that
		// entry must exist for setExecutor to succeed.
		this.getCommand("customexplosion").setExecutor(cecommandexec);

		PluginDescriptionFile pdfFile = this.getDescription();
		this.getLogger().info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!");

	}

	/**
	 * Sets every value from config.yml, with the defaults for the keys it lacks, and writes those
	 * defaults back into the file. onEnable and /customexplosion reload call it.
	 */
	public void loadConfigValues() {

		// getConfig returns the plugin's cached configuration, loading config.yml from the data
		// folder the first time it is used.
		config = this.getConfig();

		config.addDefault("version", "1.0.0");

		// These radius defaults are integers; getDouble below converts them, so 2 is read as 2.0.
		config.addDefault("CREEPER_RADIUS", 2);
		config.addDefault("TNT_RADIUS", 2);
		config.addDefault("WITHER_GENERATE_RADIUS", 2);
		config.addDefault("WITHER_HEAD_RADIUS", 1);
		config.addDefault("OBSIDIAN_BREAK_PROBABILITY", 0.5);
		config.addDefault("TNT_OBSIDIAN_BREAK_RADIUS", 5);
		config.addDefault("WATER_VAPORIZED_PROBABILITY", 1);
		config.addDefault("TNT_WATER_VAPORIZED_RADIUS", 5);
		config.addDefault("WATER_VAPORIZED_TO_BLOCK", "GLASS");
		config.addDefault("OBSIDIAN_BREAK_TO_BLOCK", "COBBLESTONE");
		
		config.addDefault("TITLE", "--------Custom Explosion--------");
		config.addDefault("TEXT_CREEPER_RADIUS", "Creeper explosion radius ");
		config.addDefault("TEXT_TNT_RADIUS", "TNT explosion radius ");
		config.addDefault("TEXT_WITHER_GENERATE_RADIUS", "Wither generated explosion radius ");
		config.addDefault("TEXT_WITHER_HEAD_RADIUS", "Wither head explosion radius ");
		config.addDefault("TEXT_OBSIDIAN_BREAK_PROBABILITY", "Obsidian break probability ");
		config.addDefault("TEXT_WATER_VAPORIZED_PROBABILITY", "Water vaporized probability ");
		config.addDefault("TEXT_TNT_WATER_VAPORIZED_RADIUS", "Water vaporized radius ");
		config.addDefault("TEXT_TNT_OBSIDIAN_BREAK_RADIUS", "Obsidian break radius ");
		config.addDefault("TEXT_WATER_VAPORIZED_TO_BLOCK", "Water will be vaporized into ");
		config.addDefault("TEXT_OBSIDIAN_BREAK_TO_BLOCK", "Obsidian will break into ");
		
		config.addDefault("TEXT_SPACER", "------------------------");
		
		// copyDefaults makes every default without a set value count as a real entry, so the save
		// below writes those keys into config.yml and keeps values already in the file.
		config.options().copyDefaults(true);

		// Saving before the reads means a server without a config.yml gets a complete one on first
		// start.
		saveConfig();
		
		// The reads come after the defaults are registered, so a key absent from the file still
		// yields its default instead of 0.0 or null.
		CREEPER_RADIUS = this.config.getDouble("CREEPER_RADIUS");
		TNT_RADIUS = this.config.getDouble("TNT_RADIUS");
		WITHER_GENERATE_RADIUS = this.config.getDouble("WITHER_GENERATE_RADIUS");
		WITHER_HEAD_RADIUS = this.config.getDouble("WITHER_HEAD_RADIUS");
		TNT_WATER_VAPORIZED_RADIUS = this.config.getDouble("TNT_WATER_VAPORIZED_RADIUS");
		TNT_OBSIDIAN_BREAK_RADIUS = this.config.getDouble("TNT_OBSIDIAN_BREAK_RADIUS");
		OBSIDIAN_BREAK_PROBABILITY = this.config.getDouble("OBSIDIAN_BREAK_PROBABILITY");
		WATER_VAPORIZED_PROBABILITY = this.config.getDouble("WATER_VAPORIZED_PROBABILITY");
		WATER_VAPORIZED_TO_BLOCK = this.config.getString("WATER_VAPORIZED_TO_BLOCK");
		OBSIDIAN_BREAK_TO_BLOCK = this.config.getString("OBSIDIAN_BREAK_TO_BLOCK");
		TITLE = this.config.getString("TITLE");
		TEXT_CREEPER_RADIUS = this.config.getString("TEXT_CREEPER_RADIUS");
		TEXT_TNT_RADIUS = this.config.getString("TEXT_TNT_RADIUS");
		TEXT_WITHER_GENERATE_RADIUS = this.config.getString("TEXT_WITHER_GENERATE_RADIUS");
		TEXT_WITHER_HEAD_RADIUS = this.config.getString("TEXT_WITHER_HEAD_RADIUS");
		TEXT_OBSIDIAN_BREAK_PROBABILITY = this.config.getString("TEXT_OBSIDIAN_BREAK_PROBABILITY");
		TEXT_WATER_VAPORIZED_PROBABILITY = this.config.getString("TEXT_WATER_VAPORIZED_PROBABILITY");
		TEXT_TNT_WATER_VAPORIZED_RADIUS = this.config.getString("TEXT_TNT_WATER_VAPORIZED_RADIUS");
		TEXT_TNT_OBSIDIAN_BREAK_RADIUS = this.config.getString("TEXT_TNT_OBSIDIAN_BREAK_RADIUS");
		TEXT_WATER_VAPORIZED_TO_BLOCK = this.config.getString("TEXT_WATER_VAPORIZED_TO_BLOCK");
		TEXT_OBSIDIAN_BREAK_TO_BLOCK = this.config.getString("TEXT_OBSIDIAN_BREAK_TO_BLOCK");
		TEXT_SPACER = this.config.getString("TEXT_SPACER");
		this.config.options().copyDefaults(true);
	}

}
