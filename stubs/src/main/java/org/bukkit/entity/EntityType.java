// Stand-in for Bukkit's EntityType: the kinds that explode.
package org.bukkit.entity;

public enum EntityType {
	PRIMED_TNT, CREEPER, WITHER, WITHER_SKULL, FIREBALL
}
