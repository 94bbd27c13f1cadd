// Stand-in for the Minecraft server's API: the lore of an item, handed out as a copy.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {

	private List<String> lore;

	/** A copy of the lore, or null where there is none. */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		// Keeps the given list itself; Bukkit stores a copy.
		this.lore = lore;
	}
}
