// Stand-in for Minecraft's Level: a map of block states; unset positions hold the base state.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    /** Only server levels exist here. */
    public boolean isClientSide() { return false; }
    /**
     * Fixed at the overworld's range, while the game reads it from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    protected BlockState getBaseState(int y) { return Blocks.AIR.defaultBlockState(); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : getBaseState(pos.getY());
    }

    /**
     * Flags are ignored here, while the game uses them for block updates and neighbour notices.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) {
            return false;
        }
        blocks.put(pos, state);
        return true;
    }

    /** One above the highest block that is neither air, fire nor portal; the bottom when there is none. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Scans the column instead of reading a heightmap, and ignores the type.
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (!state.isAir() && !state.is(Blocks.FIRE) && !state.is(Blocks.SOUL_FIRE) && !(state.getBlock() instanceof NetherPortalBlock)) {
                return y + 1;
            }
        }
        return getMinBuildHeight();
    }
}
