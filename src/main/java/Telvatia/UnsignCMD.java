/*
 * Strips the signature block from the held item and puts the edited clone in the hand in its
 * place. Both YAML files are read again on each call, so the template must still match the one
 * used at signing.
 */
package Telvatia;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UnsignCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File mfile = new File("plugins//EpicSign//messages.yml");
		YamlConfiguration mcfg = YamlConfiguration.loadConfiguration(mfile);
		// Permission is checked before the sender type, so a console without it gets the rights
		// message.
		if(sender.hasPermission("telvatia.unsign")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(p.getItemInHand().getType() != Material.AIR) {
					if(SignCMD.isSigned(p.getItemInHand())) {
						
						
						ItemStack unsigned = p.getItemInHand().clone();
						ItemMeta unsignedm = unsigned.getItemMeta();
						
						List<String> lore = unsignedm.getLore();
						
						
						
						
						File file = new File("plugins//EpicSign//signierung.yml");
						YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						
						// isSigned has already found the marker, so the index is not -1; it is the
						// first occurrence.
						int markerIndex = lore.indexOf(cfg.getStringList("Signierung").get(cfg.getStringList("Signierung").size() - 1).replace("&", "§"));
						
						// Removes by index as many lines as the template has, ending at the marker.
						for(int i = 0; i < cfg.getStringList("Signierung").size(); i++) {
							lore.remove(markerIndex-i);
						}
						
						
						
						unsignedm.setLore(lore);
						unsigned.setItemMeta(unsignedm);
						// The whole stack is replaced, so its amount is kept.
						p.setItemInHand(unsigned);
						
						
						p.sendMessage(Main.prefix + mcfg.getString("unsignieren.erfolgreich").replace("&", "§"));
						
						
						
					} else {
						p.sendMessage(Main.prefix + mcfg.getString("unsignieren.nichtsigniert").replace("&", "§"));
					}
					
					
					
				} else {
					p.sendMessage(Main.prefix + mcfg.getString("telvatia.keinItem").replace("&", "§"));
				}
				
			} else {
				sender.sendMessage(Main.prefix + "§cDer Befehl ist nur für Spieler");
			}
		} else {
			sender.sendMessage(Main.prefix + mcfg.getString("Error.KeineRechte").replace("&", "§"));
		}
		return true;
	}

}
