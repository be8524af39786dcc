// Stand-in for Minecraft's Animal: the passive animals.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Animal extends Entity {
    protected Animal(Level level) {
        super(level);
    }
}
