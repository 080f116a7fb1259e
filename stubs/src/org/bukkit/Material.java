// Stand-in for the Minecraft server's API: the code compares numeric item ids, so only air is named.
package org.bukkit;

public enum Material {
	AIR
}
