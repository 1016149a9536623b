// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;
	private final Map<String, Command> commands = new HashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		// No key is required here; Bukkit rejects a plugin.yml that lacks name, version or main.
		yml = new Yaml().load(in);
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) yml.get("commands");
		if (declared != null)
			declared.forEach((name, c) -> commands.put(name, new Command(name, c.get("usage"))));
	}

	public String getName() { return (String) yml.get("name"); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getMain() { return (String) yml.get("main"); }
	public Map<String, Command> getCommands() { return commands; }
}
