/*
 * Works out where an entity that enters a mining portal lands. The destination level is the
 * overworld when leaving the mining dimension, and the mining dimension when leaving any other
 * dimension, at the same X and Z. If a mining portal block lies within 16 columns of that spot it
 * is reused. Otherwise a cleared room with a new crying obsidian frame is built at Y 100 in the
 * mining dimension, or at the surface height in the overworld. The entity is then placed at the
 * centre of that portal's bottom row and keeps its velocity and rotation.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class MiningPortalBlock extends NetherPortalBlock {
    /**
     * Half-width of the searched square, so the search covers 33 by 33 columns centred on the
     * entry X and Z.
     */
    private static final int PORTAL_SEARCH_RADIUS = 16;

    public MiningPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public DimensionTransition getPortalDestination(ServerLevel currentLevel, Entity entity, BlockPos portalPosition) {
        ServerLevel target;
        boolean usingFixedY;

        // Only the mining dimension leads back to the overworld; every other dimension, the nether
        // included, leads into the mining dimension at the fixed height used below.
        if (currentLevel.dimension().equals(EasyMiningDimensionComplete.MINING_DIMENSION)) {
            target = currentLevel.getServer().getLevel(Level.OVERWORLD);
            usingFixedY = false;
        } else {
            target = currentLevel.getServer().getLevel(EasyMiningDimensionComplete.MINING_DIMENSION);
            usingFixedY = true;
        }

        // A null destination means the entity is not moved.
        if (target == null) {
            return null;
        }

        // Coordinates are copied one to one with no scaling, so the two ends of a link share X and
        // Z.
        int targetX = portalPosition.getX();
        int targetZ = portalPosition.getZ();
        BlockPos existingPortal = findExistingPortal(target, targetX, targetZ);
        BlockPos safeBottomCenter;

        if (existingPortal != null) {
            safeBottomCenter = findPortalBottom(existingPortal, target);
        } else {
            int targetY;

            if (usingFixedY) {
                targetY = 100;
            } else {
                // The heightmap gives the first free Y above the topmost motion-blocking block
                // that is not leaves, so the new room's stone floor at targetY - 1 replaces that
                // surface block.
                targetY = target.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetX, targetZ);
            }

            BlockPos bottom = new BlockPos(targetX, targetY, targetZ);

            createSafePortalRoom(target, bottom);
            // The frame's bottom row sits at bottom, so the lowest portal block is one higher.
            safeBottomCenter = bottom.offset(0, 1, 0);
        }

        Vec3 safePosition = findPortalCenter(safeBottomCenter, target);

        return new DimensionTransition(
                target,
                safePosition,
                entity.getDeltaMovement(),
                entity.getYRot(),
                entity.getXRot(),
                false,
                DimensionTransition.PLAY_PORTAL_SOUND
        );
    }

    /**
     * Reads every block from the minimum to the maximum build height in each column of the square,
     * which is 1089 columns times the level height. Distance is measured against a point at the
     * candidate's own Y, so only horizontal distance counts. On a tie the strict comparison keeps
     * the first hit, which has the lowest X, then the lowest Z, then the lowest Y. Returns null
     * when no portal block is found.
     */
    private static @Nullable BlockPos findExistingPortal(ServerLevel level, int centerX, int centerZ) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        int minY = level.getMinBuildHeight();
        int maxY = level.getMaxBuildHeight() - 1;

        for (int x = centerX - PORTAL_SEARCH_RADIUS; x <= centerX + PORTAL_SEARCH_RADIUS; x++) {
            for (int z = centerZ - PORTAL_SEARCH_RADIUS; z <= centerZ + PORTAL_SEARCH_RADIUS; z++) {
                for (int y = minY; y <= maxY; y++) {
                    BlockPos candidate = new BlockPos(x, y, z);

                    if (!level.getBlockState(candidate).is(ModBlocks.MINING_PORTAL.get())) {
                        continue;
                    }

                    // For example, a candidate 3 blocks east and 4 blocks north of the centre
                    // gives 9 + 16 = 25.
                    double distance = candidate.distSqr(new BlockPos(centerX, candidate.getY(), centerZ));

                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = candidate;
                    }
                }
            }
        }

        return best;
    }

    /**
     * Walks down one block at a time while the block below is still a mining portal, and stops at
     * the minimum build height, so the result is the lowest portal block in that column.
     */
    private static BlockPos findPortalBottom(BlockPos portalPosition, ServerLevel level) {
        BlockPos current = portalPosition;

        while (current.getY() > level.getMinBuildHeight()
                && level.getBlockState(current.below()).is(ModBlocks.MINING_PORTAL.get())) {
            current = current.below();
        }

        return current;
    }

    /**
     * Finds the bottom row again, then walks to the west or north end of that row and from there
     * to the east or south end. The direction depends on the block's axis, and X is used when the
     * state has no axis. For an X-axis row spanning x 10 to 11, centerX is (10 + 11) / 2 + 0.5 =
     * 11.0, the edge the two blocks share. For a Z-axis row both X values match, so centerX
     * becomes x + 0.5.
     */
    private static Vec3 findPortalCenter(BlockPos portalPosition, ServerLevel level) {
        BlockPos bottom = findPortalBottom(portalPosition, level);
        BlockState state = level.getBlockState(bottom);
        Direction.Axis axis;

        if (state.hasProperty(AXIS)) {
            axis = state.getValue(AXIS);
        } else {
            axis = Direction.Axis.X;
        }

        Direction negative;
        Direction positive;

        if (axis == Direction.Axis.X) {
            negative = Direction.WEST;
            positive = Direction.EAST;
        } else {
            negative = Direction.NORTH;
            positive = Direction.SOUTH;
        }

        BlockPos left = bottom;

        while (level.getBlockState(left.relative(negative)).is(ModBlocks.MINING_PORTAL.get())) {
            left = left.relative(negative);
        }

        BlockPos right = left;

        while (level.getBlockState(right.relative(positive)).is(ModBlocks.MINING_PORTAL.get())) {
            right = right.relative(positive);
        }

        double centerX = (left.getX() + right.getX()) / 2.0 + 0.5D;
        double centerZ = (left.getZ() + right.getZ()) / 2.0 + 0.5D;
        // The entity's feet are placed 0.1 above the base of the bottom portal row.
        double centerY = left.getY() + 0.1D;

        return new Vec3(centerX, centerY, centerZ);
    }

    /**
     * Fills a space 7 wide, 6 high and 7 deep with air, starting at portalBottom, and lays a stone
     * floor one block below it. It then builds an X-axis frame of crying obsidian 4 wide and 5
     * high, with x from -1 to 2 and y from 0 to 4, and fills its 2 by 3 interior with portal
     * blocks. The air is placed first so that it does not overwrite the frame, and the portal
     * blocks are placed only after the frame is complete.
     */
    private static void createSafePortalRoom(ServerLevel level, BlockPos portalBottom) {
        for (int x = -3; x <= 3; x++) {
            for (int y = 0; y <= 5; y++) {
                for (int z = -3; z <= 3; z++) {
                    level.setBlock(portalBottom.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                level.setBlock(portalBottom.offset(x, -1, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }

        for (int x = -1; x <= 2; x++) {
            level.setBlock(portalBottom.offset(x, 0, 0), Blocks.CRYING_OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(portalBottom.offset(x, 4, 0), Blocks.CRYING_OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
        }

        for (int y = 1; y <= 3; y++) {
            level.setBlock(portalBottom.offset(-1, y, 0), Blocks.CRYING_OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(portalBottom.offset(2, y, 0), Blocks.CRYING_OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
        }

        // The axis must be X because this frame runs along X. findPortalCenter later reads this
        // axis to find the row's ends.
        BlockState portalState = ModBlocks.MINING_PORTAL.get().defaultBlockState().setValue(AXIS, Direction.Axis.X);

        for (int x = 0; x <= 1; x++) {
            for (int y = 1; y <= 3; y++) {
                level.setBlock(portalBottom.offset(x, y, 0), portalState, Block.UPDATE_ALL);
            }
        }
    }
}
