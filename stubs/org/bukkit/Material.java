// Stand-in for the Minecraft server's API: the item types that the stand-in server gives.
package org.bukkit;

public enum Material {
	AIR, PAPER, DIAMOND_SWORD
}
