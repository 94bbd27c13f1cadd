// Stand-in for the Minecraft server's API: a plug-in, with the commands that its plugin.yml declares.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public JavaPlugin() {
		Map<String, Map<String, Object>> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(String name : description.get("commands").keySet()) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	/** The command of that name that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
