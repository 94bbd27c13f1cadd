// Stand-in for the Minecraft server's API: a player's 36 slots and the slot in hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] contents = new ItemStack[36];
	private int held;

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		// Bukkit accepts only slots 0 to 8; any number is taken here.
		held = slot;
	}

	/** The held stack itself, or an AIR stack when the hand is empty. */
	public ItemStack getItemInHand() {
		return contents[held] == null ? new ItemStack(Material.AIR, 1) : contents[held];
	}

	public void setItemInHand(ItemStack item) {
		contents[held] = item;
	}

	/** Puts the stack into the first empty slot, without stacking; returns it under 0 when no slot is empty. */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		HashMap<Integer, ItemStack> rest = new HashMap<Integer, ItemStack>();
		for(int n = 0; n < contents.length; n++) {
			if(contents[n] == null) {
				contents[n] = item;
				return rest;
			}
		}
		rest.put(0, item);
		return rest;
	}
}
