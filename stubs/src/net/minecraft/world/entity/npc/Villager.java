// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Extends Entity directly here, while the game's Villager is a LivingEntity.
 */
public class Villager extends Entity {
    public Villager(Level level) {
        super(level);
    }
}
