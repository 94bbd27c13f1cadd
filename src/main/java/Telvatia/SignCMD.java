/*
 * Signs the held item by joining the command arguments into a message. With the player's name and
 * today's date, that message fills the signierung.yml template, whose lines are appended to a
 * clone's lore. The clone, set to one item, goes into the inventory, and the held stack shrinks by
 * one. UnsignCMD relies on isSigned to find the signature by the template's last line. Replies
 * come from messages.yml, which is read again on every call.
 */
package Telvatia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SignCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Both names that Main registers here pass, and signiere is accepted as well.
		if(cmd.getName().equalsIgnoreCase("sign") || cmd.getName().equalsIgnoreCase("telvatia") || cmd.getName().equalsIgnoreCase("signiere")) {
			if(sender instanceof Player) {
				File mfile = new File("plugins//EpicSign//messages.yml");
				YamlConfiguration mcfg = YamlConfiguration.loadConfiguration(mfile);
				
				Player p = (Player) sender;
				// With no arguments only the usage line is sent, before any permission check.
				if(args.length == 0) {
					p.sendMessage("§c/Sign <Beschreibung>");
				} else {
					if(p.hasPermission("telvatia.use")) {
						// Null and air both count as an empty hand and get the keinItem message.
						if(p.getItemInHand() != null) {
							if(p.getItemInHand().getType() != Material.AIR) {
								if(!isSigned(p.getItemInHand())) {
									// Joins the arguments with single spaces and then turns & into
									// §, so Gift and &aRed give "Gift §aRed".
									String msg = args[0];
									for(int i = 1; i < args.length; i++) {
										msg = msg + " " + args[i];
									}
									msg = msg.replace("&", "§");
									
									// addItem returns what did not fit, keyed by argument
									// position, so a leftover copy sits under key 0 and the map is
									// empty when the copy fit.
									HashMap<Integer, ItemStack> rest = p.getInventory().addItem(getSigned(msg, p.getItemInHand(), p));
									// For a stack of three, the signed copy lands elsewhere in the
									// inventory and two unsigned items stay in the hand.
									if(p.getItemInHand().getAmount() > 1) {
										if(!rest.isEmpty()) {
											// No room for the copy: the stack stays as it is.
											p.sendMessage(Main.prefix + "§cDein Inventar ist voll!");
											return true;
										}
										p.getItemInHand().setAmount(p.getItemInHand().getAmount()-1);
									} else {
										// A stack of exactly one leaves the hand, or is replaced there by
										// its signed copy when the inventory had no room for it.
										p.setItemInHand(rest.get(0));
									}
									
									p.sendMessage(Main.prefix + mcfg.getString("telvatia.erfolgreich").replace("&", "§"));
									
								} else {
									p.sendMessage(Main.prefix + mcfg.getString("telvatia.schonSigniert").replace("&", "§"));
								}
							} else {
								p.sendMessage(Main.prefix + mcfg.getString("telvatia.keinItem").replace("&", "§"));
							}
						} else {
							p.sendMessage(Main.prefix + mcfg.getString("telvatia.keinItem").replace("&", "§"));
						}
					} else {
						p.sendMessage(mcfg.getString("Error.KeineRechte").replace("&", "§"));
					}
				}
			} else {
				sender.sendMessage(Main.prefix + "§cDer Befehl ist nur für Spieler");
			}
		}
		return true;
	}
	
	/**
	 * Works on a clone, so the passed stack keeps its lore and amount. The date is two-digit day,
	 * two-digit month and four-digit year, joined by dots.
	 */
	public static ItemStack getSigned(String msg, ItemStack item, Player p) {
		ItemStack signed = item.clone();
		ItemMeta signedm = signed.getItemMeta();
		
		
		SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
		String datum = date.format(new Date());
		
	
		signedm.setLore(signedLore(signed, msg, datum, p.getName()));
		
		signed.setItemMeta(signedm);
		
		// A signed copy always holds one item, whatever the size of the source stack.
		if(!(signed.getAmount() == 1)) {
			signed.setAmount(1);
		}
		
		return signed;
	}
	public static ItemStack onlyone(ItemStack i) {
		ItemStack single = i.clone();
		single.setAmount(1);
		return single;
	}

	/**
	 * An item counts as signed when its lore contains the template's last line, with & turned into
	 * § as signedLore writes it.
	 */
	public static boolean isSigned(ItemStack i) {
		if(i.getItemMeta().getLore() != null) {
			File file = new File("plugins//EpicSign//signierung.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			if(i.getItemMeta().getLore().contains(cfg.getStringList("Signierung").get(cfg.getStringList("Signierung").size() - 1).replace("&", "§"))) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Appends the template after any existing lore, so the signature block ends the list: a
	 * five-line template on an item with two lore lines gives seven lines, with the marker at
	 * index 6.
	 */
	public static List<String> signedLore(ItemStack i, String msg, String datum, String playername) {
		ItemMeta im = i.getItemMeta();
		if(im.getLore() != null) {
			List<String> lore = im.getLore();
			File file = new File("plugins//EpicSign//signierung.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			for(String s : cfg.getStringList("Signierung")) {
				// Only the template line has & turned into § here, before the placeholders are
				// filled; the message arrives already converted.
				String o = s.replace("&", "§").replace("%nachricht%", msg).replace("%spieler%", playername).replace("%datum%", datum);
				lore.add(o);
				
			}
			return lore;
		} else {
			// An item without lore gets a fresh list that holds only the filled template.
			ArrayList<String> lore = new ArrayList<String>();
			File file = new File("plugins//EpicSign//signierung.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			for(String s : cfg.getStringList("Signierung")) {
				String o = s.replace("&", "§").replace("%nachricht%", msg).replace("%spieler%", playername).replace("%datum%", datum);
				lore.add(o);
				
			}
			return lore;
		}
	}

}
