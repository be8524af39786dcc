// Stand-in for Minecraft's NetherPortalBlock: AXIS; its own nether travel is not rebuilt.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;

import org.jetbrains.annotations.Nullable;

public class NetherPortalBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = new EnumProperty<>("axis");

    public NetherPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(AXIS, Direction.Axis.X)));
    }

    /**
     * Always null here, while the game builds a transition to the other dimension.
     */
    public @Nullable DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos portalPosition) { return null; }
}
