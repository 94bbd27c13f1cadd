// Stand-in for the Minecraft server's API: a stack of items of one type, with its lore.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private List<String> lore;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		// The copy shares the lore list; Bukkit's clone copies the meta.
		copy.lore = lore;
		return copy;
	}

	/** A copy of the meta: only setItemMeta writes it back. */
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setLore(lore);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		lore = meta.getLore();
	}
}
