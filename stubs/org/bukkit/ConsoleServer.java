// Stand-in for the Minecraft server: loads the plug-in from its plugin.yml and lets a person type commands as a player.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** "/<command> <args>" is typed by the player, "hold <slot>" chooses the held slot, any other line by the console. */
public class ConsoleServer {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		Player player = new Player(args.length > 0 ? args[0] : "Steve");
		PlayerInventory inventory = player.getInventory();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println("[Console] " + message);
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			if(words[0].startsWith("/")) {
				dispatch(plugin, player, words[0].substring(1), words);
			} else if(words[0].equals("hold")) {
				// "hold 35" works here because this stub's setHeldItemSlot takes any slot, unlike
				// Bukkit, which only allows hotbar slots 0 to 8 and throws for others.
				inventory.setHeldItemSlot(Integer.parseInt(words[1]));
			} else if(words[0].equals("op") || words[0].equals("deop")) {
				player.setOp(words[0].equals("op"));
			} else if(words[0].equals("give")) {
				inventory.addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), Integer.parseInt(words[2])));
			} else {
				dispatch(plugin, console, words[0], words);
			}
			ItemStack[] items = inventory.getContents();
			for(int n = 0; n < items.length; n++) {
				if(items[n] != null) {
					List<String> lore = items[n].getItemMeta().getLore();
					System.out.println("slot " + n + ": " + items[n].getType() + " x" + items[n].getAmount() + " " + (lore == null ? "[]" : lore) + (n == inventory.getHeldItemSlot() ? " (held)" : ""));
				}
			}
		}
	}

	private static void dispatch(JavaPlugin plugin, CommandSender sender, String name, String[] words) {
		PluginCommand command = plugin.getCommand(name);
		if(command == null) {
			sender.sendMessage("Unknown command: " + name);
		} else {
			command.execute(sender, name, Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
