/*
 * Registers the sign and unsign executors and writes a default signature template and default
 * messages under plugins/EpicSign when those files are missing. It then loads the message prefix
 * into a static field that both executors put before their replies.
 */
package Telvatia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Holds PluginPrefix with & turned into §, and stays empty until onEnable runs.
	 */
	public static String prefix = "";
	
	public void onEnable() {
		getCommand("sign").setExecutor(new SignCMD());
		getCommand("telvatia").setExecutor(new SignCMD());
		getCommand("unsign").setExecutor(new UnsignCMD());
		getCommand("unsignieren").setExecutor(new UnsignCMD());
		
		// Defaults are written only when the file is missing, so an edited file is never
		// overwritten.
		File file = new File("plugins//EpicSign//signierung.yml");
		if(!file.exists()) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

			ArrayList<String> lore = new ArrayList<String>();
			// SignCMD.signedLore fills %nachricht%, %spieler% and %datum% with the message, the
			// player name and the date.
			lore.add("§a%nachricht%");
			lore.add("§8");
			lore.add("§8");
			lore.add("§cSigniert von §6%spieler% §cam §6%datum%");
			// This last template line is the marker that isSigned and UnsignCMD search the lore
			// for.
			lore.add("§8§l§m                                                ");
			cfg.set("Signierung", lore);

			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		File mfile = new File("plugins//EpicSign//messages.yml");
		if(!mfile.exists()) {
			YamlConfiguration mcfg = YamlConfiguration.loadConfiguration(mfile);

			mcfg.set("PluginPrefix", "&5Epic&eSign &8> &7");
			
			mcfg.set("Error.KeineRechte", "&cDafür hast du keine Rechte!");
			
			mcfg.set("telvatia.erfolgreich", "&aItem erfolgreich signiert");
			mcfg.set("telvatia.schonSigniert", "&cDieses Item ist schon signiert!");
			mcfg.set("telvatia.keinItem", "&cDu musst ein Item in der Hand halten!");
			
			mcfg.set("unsignieren.erfolgreich", "§aDieses Item ist nun nicht mehr signiert!");
			mcfg.set("unsignieren.nichtsigniert", "&cDieses Item ist nicht signiert!");
			
			try {
				mcfg.save(mfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		// The file is loaded again outside the if, so the prefix is read whether the file was just
		// written or already existed.
		YamlConfiguration mcfg = YamlConfiguration.loadConfiguration(mfile);
		prefix = mcfg.getString("PluginPrefix").replace("&", "§");


	}
	
	
}
