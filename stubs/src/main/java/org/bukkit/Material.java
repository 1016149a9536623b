// Stand-in for Bukkit's Material: the block kinds that CustomExplosion and its config name.
package org.bukkit;

public enum Material {
	AIR, STONE, GLASS, COBBLESTONE, OBSIDIAN, WATER, STATIONARY_WATER;

	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name))
				return m;
		return null;
	}
}
