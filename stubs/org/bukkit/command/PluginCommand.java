// Stand-in for the Minecraft server's API: a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the command as the server does: when the executor answers false, the sender gets the usage line. */
	public void execute(CommandSender sender, String label, String[] args) {
		// Bukkit sends the usage from plugin.yml here, or nothing; this stub always sends a slash
		// and the name.
		if(!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage("/" + getName());
		}
	}
}
