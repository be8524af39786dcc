// Stand-in for Minecraft's Entity: a level and a position.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private Vec3 position = Vec3.ZERO;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; }
    public Vec3 getDeltaMovement() { return Vec3.ZERO; }
    public float getYRot() { return 0; }
    public float getXRot() { return 0; }

    /** Moves to the transition's level and position, joining it as a fresh entity. */
    public Entity changeDimension(DimensionTransition transition) {
        level = transition.newLevel();
        position = transition.pos();
        transition.newLevel().addFreshEntity(this);
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}
