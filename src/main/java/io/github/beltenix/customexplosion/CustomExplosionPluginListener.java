/*
 * Reshapes each uncancelled entity explosion in three steps. First it keeps only those
 * already-listed blocks that lie within a sphere around the exploding entity, with a radius chosen
 * by entity type. Then it scans the world around the entity and randomly turns obsidian, then
 * water, inside their own configured radii into configured block types. Every radius, probability
 * and block name is read from the plugin's fields on each event, so a reload takes effect at the
 * next explosion.
 */
package io.github.beltenix.customexplosion;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class CustomExplosionPluginListener implements Listener {

	private CustomExplosionPlugin ceplugin;
	
	public CustomExplosionPluginListener(CustomExplosionPlugin plugin) {
		ceplugin = plugin;
		
	}
	
	@EventHandler
	public void onEntityExplodeEvent(EntityExplodeEvent event)
	{
		if (event.isCancelled())
			return;
		double entity_x = event.getEntity().getLocation().getX();
		double entity_y = event.getEntity().getLocation().getY();
		double entity_z = event.getEntity().getLocation().getZ();
		
		// Modify Explosion
		double explosion_radius = 0d;
		// Any other entity type keeps radius 0, and because no squared distance is below 0, its
		// explosion destroys no blocks.
		if (event.getEntityType().equals(EntityType.PRIMED_TNT))
			explosion_radius = ceplugin.TNT_RADIUS;
		else if (event.getEntityType().equals(EntityType.CREEPER))
			explosion_radius = ceplugin.CREEPER_RADIUS;
		else if (event.getEntityType().equals(EntityType.WITHER))
			explosion_radius = ceplugin.WITHER_GENERATE_RADIUS;
		else if (event.getEntityType().equals(EntityType.WITHER_SKULL))
			explosion_radius = ceplugin.WITHER_HEAD_RADIUS;
		
		// exploded
		ArrayList<Block> exploded_blocks = new ArrayList<Block>();	// block should be exploded
		
		for (int i = 0; i < event.blockList().size(); i++)
		{
			double block_x = event.blockList().get(i).getLocation().getX();
			double block_y = event.blockList().get(i).getLocation().getY();
			double block_z = event.blockList().get(i).getLocation().getZ();
			
			// Squared distance is compared with the squared radius to avoid a square root; with
			// radius 3, a block offset by (2, 2, 0) gives 8 < 9 and is kept.
			double distance = (entity_x - block_x) * (entity_x - block_x) +
							  (entity_y - block_y) * (entity_y - block_y) +
							  (entity_z - block_z) * (entity_z - block_z);
			
			if (distance < (explosion_radius*explosion_radius))
			{
				exploded_blocks.add(event.blockList().get(i));
			}
		}
		
		// clear for replacements
		event.blockList().clear();
		// The event's own list is refilled rather than replaced, since Bukkit reads that list
		// after handlers run. Blocks can only be removed this way, so the radius can shrink an
		// explosion but never widen it.
		event.blockList().addAll(exploded_blocks);
		
		// obsidian break blocks
		double obs_bk_radius = ceplugin.TNT_OBSIDIAN_BREAK_RADIUS;
		// getMaterial returns null for an unknown name, which the check below treats as "convert
		// nothing".
		Material obs_bk_to = Material.getMaterial(ceplugin.OBSIDIAN_BREAK_TO_BLOCK);
		// Loop bounds are rounded and inclusive; with entity_x 10.4 and radius 2, x runs from 8 to
		// 12, and the sphere test inside then discards the cube's corners.
		for (long x = Math.round(entity_x - obs_bk_radius); x <= Math.round(entity_x + obs_bk_radius); x++ )
		{
			for (long y = Math.round(entity_y - obs_bk_radius); y <= Math.round(entity_y + obs_bk_radius); y++ )
			{
				for (long z = Math.round(entity_z - obs_bk_radius); z <= Math.round(entity_z + obs_bk_radius); z++ )
				{
					double distance_obs = (entity_x - x) * (entity_x - x) +
					  					  (entity_y - y) * (entity_y - y) +
					  					  (entity_z - z) * (entity_z - z);
						
					if (distance_obs < (obs_bk_radius*obs_bk_radius) )
					{
						// The block is changed in the world directly, not through the event's
						// block list, so this happens for every exploding entity type, even those
						// whose radius is 0.
						Block exploded_block = event.getEntity().getWorld().getBlockAt((int)x, (int)y, (int)z);
						// Each obsidian block rolls separately against the probability; a value of
						// 1 or more converts all of them. An unknown block name converts none.
						if (exploded_block.getType().equals(Material.OBSIDIAN) && obs_bk_to != null &&
							ceplugin.OBSIDIAN_BREAK_PROBABILITY >= Math.random())
						{
							exploded_block.setType(obs_bk_to);
						}
					}
					
				}
			}
		}
		
		// water vaporized blocks
		double water_va_radius = ceplugin.TNT_WATER_VAPORIZED_RADIUS;
		// Water uses its own radius but follows the same per-block roll and null-material rule as
		// obsidian.
		Material water_va_to = Material.getMaterial(ceplugin.WATER_VAPORIZED_TO_BLOCK);
		for (long x = Math.round(entity_x - water_va_radius); x <= Math.round(entity_x + water_va_radius); x++ )
		{
			for (long y = Math.round(entity_y - water_va_radius); y <= Math.round(entity_y + water_va_radius); y++ )
			{
				for (long z = Math.round(entity_z - water_va_radius); z <= Math.round(entity_z + water_va_radius); z++ )
				{
					double distance_water = (entity_x - x) * (entity_x - x) +
					  					  (entity_y - y) * (entity_y - y) +
					  					  (entity_z - z) * (entity_z - z);
						
					if (distance_water < (water_va_radius*water_va_radius))
					{
						Block exploded_block = event.getEntity().getWorld().getBlockAt((int)x, (int)y, (int)z);
						// Both flowing and still water count as water.
						if ((exploded_block.getType().equals(Material.WATER) || exploded_block.getType().equals(Material.STATIONARY_WATER)) &&
							water_va_to != null && ceplugin.WATER_VAPORIZED_PROBABILITY >= Math.random())
						{
							exploded_block.setType(water_va_to);
						}
					}
					
				}
			}
		}
	}
}
