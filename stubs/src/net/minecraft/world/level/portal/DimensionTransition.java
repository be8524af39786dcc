// Stand-in for Minecraft's DimensionTransition. No sound plays here.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(
        ServerLevel newLevel,
        Vec3 pos,
        Vec3 speed,
        float yRot,
        float xRot,
        boolean missingRespawnBlock,
        PostDimensionTransition postDimensionTransition
) {
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = entity -> {
    };

    public interface PostDimensionTransition {
        void onTransition(Entity entity);
    }
}
