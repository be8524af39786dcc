// Stand-in for Minecraft's Monster: the hostile mobs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Monster extends Entity {
    protected Monster(Level level) {
        super(level);
    }
}
