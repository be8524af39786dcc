// Stand-in for Minecraft's WanderingTrader.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Extends Entity directly here, while the game's WanderingTrader is a LivingEntity.
 */
public class WanderingTrader extends Entity {
    public WanderingTrader(Level level) {
        super(level);
    }
}
