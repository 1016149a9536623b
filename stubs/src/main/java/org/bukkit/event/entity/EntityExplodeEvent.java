// Stand-in for Bukkit's EntityExplodeEvent: the blocks an entity's explosion is to destroy.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityExplodeEvent {
	private final Entity entity;
	private final List<Block> blocks;
	private boolean cancelled;

	/**
	 * Takes no Location or yield, unlike Bukkit's constructor.
	 */
	public EntityExplodeEvent(Entity entity, List<Block> blocks) {
		this.entity = entity;
		this.blocks = blocks;
	}

	public Entity getEntity() { return entity; }
	public EntityType getEntityType() { return entity.getType(); }
	public List<Block> blockList() { return blocks; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
