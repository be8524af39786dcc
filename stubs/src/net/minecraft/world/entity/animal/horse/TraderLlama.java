// Stand-in for Minecraft's TraderLlama: a llama, and so an Animal, as in the game.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TraderLlama extends Animal {
    public TraderLlama(Level level) {
        super(level);
    }
}
