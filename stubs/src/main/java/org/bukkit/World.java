// Stand-in for Bukkit's World: blocks kept in memory, AIR where none was set.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Material> types = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return types.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		if (type == Material.AIR)
			types.remove(List.of(x, y, z));
		else
			types.put(List.of(x, y, z), Objects.requireNonNull(type));
	}

	/**
	 * Lists only non-AIR blocks, in HashMap order; Bukkit's World has no such method.
	 */
	public List<Block> getBlocks() {
		List<Block> blocks = new ArrayList<>();
		for (List<Integer> p : types.keySet())
			blocks.add(getBlockAt(p.get(0), p.get(1), p.get(2)));
		return blocks;
	}
}
