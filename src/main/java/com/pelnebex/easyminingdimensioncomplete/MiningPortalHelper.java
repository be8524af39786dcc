/*
 * Lights a mining portal inside a crying obsidian frame next to a clicked block. The block on the
 * clicked face is tried first, then each other neighbour, and the first start that succeeds ends
 * the search. From an empty start the code tries the X axis and then the Z axis. For each axis it
 * drops to the lowest empty block, slides to the west or north edge, measures the interior width
 * and then its height, and checks every frame side before filling the interior with portal blocks.
 * The interior must be 2 to 21 blocks wide and 3 to 21 blocks high.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class MiningPortalHelper {
    /**
     * These bounds apply to the interior only and do not count the frame.
     */
    private static final int MIN_WIDTH = 2;
    private static final int MIN_HEIGHT = 3;
    private static final int MAX_WIDTH = 21;
    private static final int MAX_HEIGHT = 21;

    private MiningPortalHelper() {
    }

    public static boolean tryCreatePortal(Level level, BlockPos clickedPosition, Direction clickedFace) {
        BlockPos firstCandidate = clickedPosition.relative(clickedFace);

        if (tryCreateAt(level, firstCandidate)) {
            return true;
        }

        for (Direction direction : Direction.values()) {
            BlockPos candidate = clickedPosition.relative(direction);

            // This start was already tried before the loop, so it is skipped here.
            if (candidate.equals(firstCandidate)) {
                continue;
            }

            if (tryCreateAt(level, candidate)) {
                return true;
            }
        }

        return false;
    }

    private static boolean tryCreateAt(Level level, BlockPos startPosition) {
        // The start must be air or fire. A neighbour that is frame or any other solid block fails
        // at once.
        if (!isEmptyPortalSpace(level, startPosition)) {
            return false;
        }

        // The X axis is tried first, so a start that fits a valid frame on both axes gets an
        // X-axis portal.
        PortalRectangle xRectangle = findPortalRectangle(level, startPosition, Direction.Axis.X);

        if (xRectangle != null) {
            fillPortal(level, xRectangle);
            return true;
        }

        PortalRectangle zRectangle = findPortalRectangle(level, startPosition, Direction.Axis.Z);

        if (zRectangle != null) {
            fillPortal(level, zRectangle);
            return true;
        }

        return false;
    }

    private static PortalRectangle findPortalRectangle(
            Level level,
            BlockPos startPosition,
            Direction.Axis axis
    ) {
        Direction horizontal = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        BlockPos bottom = startPosition;

        int descended = 0;

        // Moves down through empty blocks, at most 21 steps, until the block below is not empty.
        while (descended < MAX_HEIGHT && isEmptyPortalSpace(level, bottom.below())) {
            bottom = bottom.below();
            descended++;
        }

        BlockPos bottomLeft = bottom;
        int moved = 0;

        // Slides toward west or north, at most 21 steps. The block past the last empty one must
        // then be frame.
        while (moved < MAX_WIDTH && isEmptyPortalSpace(level, bottomLeft.relative(horizontal.getOpposite()))) {
            bottomLeft = bottomLeft.relative(horizontal.getOpposite());
            moved++;
        }

        if (!isFrameBlock(level, bottomLeft.relative(horizontal.getOpposite()))) {
            return null;
        }

        // Returns -1 when the row hits a block that is neither empty nor frame, or when no frame
        // block appears within 22 positions.
        int width = findInteriorWidth(level, bottomLeft, horizontal);

        if (width < MIN_WIDTH || width > MAX_WIDTH) {
            return null;
        }

        int height = findInteriorHeight(level, bottomLeft, horizontal, width);

        if (height < MIN_HEIGHT || height > MAX_HEIGHT) {
            return null;
        }

        if (!hasCompleteFrame(level, bottomLeft, horizontal, width, height)) {
            return null;
        }

        return new PortalRectangle(bottomLeft, horizontal, axis, width, height);
    }

    /**
     * Counts empty blocks from bottomLeft up to the first frame block. For example, with
     * bottomLeft at x 5 and frame at x 7, the result is 2.
     */
    private static int findInteriorWidth(Level level, BlockPos bottomLeft, Direction horizontal) {
        for (int width = 0; width <= MAX_WIDTH; width++) {
            BlockPos cornerCandidate = bottomLeft.relative(horizontal, width);

            if (isFrameBlock(level, cornerCandidate)) {
                return width;
            }

            if (!isEmptyPortalSpace(level, cornerCandidate)) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Checks rows upward from the bottom. The first row made entirely of frame gives the height. A
     * row containing anything that is neither frame nor empty gives -1. Row 0 contains the empty
     * bottomLeft, so the result is never 0. For example, with rows 0 to 2 empty and row 3 all
     * crying obsidian, the result is 3.
     */
    private static int findInteriorHeight(Level level, BlockPos bottomLeft, Direction horizontal, int width) {
        for (int height = 0; height <= MAX_HEIGHT; height++) {
            boolean foundFrame = true;

            for (int x = 0; x < width; x++) {
                BlockPos candidate = bottomLeft.relative(horizontal, x).above(height);

                if (!isFrameBlock(level, candidate)) {
                    foundFrame = false;
                    break;
                }
            }

            if (foundFrame) {
                return height;
            }

            for (int x = 0; x < width; x++) {
                BlockPos candidate = bottomLeft.relative(horizontal, x).above(height);

                if (!isEmptyPortalSpace(level, candidate)) {
                    return -1;
                }
            }
        }

        return -1;
    }

    /**
     * Checks the rows under and over the interior, the columns to its left and right, and that
     * every interior block is empty. The four corner blocks are not checked, so a frame without
     * corners passes.
     */
    private static boolean hasCompleteFrame(
            Level level,
            BlockPos bottomLeft,
            Direction horizontal,
            int width,
            int height
    ) {
        for (int x = 0; x < width; x++) {
            BlockPos below = bottomLeft.relative(horizontal, x).below();
            BlockPos above = bottomLeft.relative(horizontal, x).above(height);

            if (!isFrameBlock(level, below) || !isFrameBlock(level, above)) {
                return false;
            }
        }

        for (int y = 0; y < height; y++) {
            BlockPos left = bottomLeft.relative(horizontal.getOpposite()).above(y);
            BlockPos right = bottomLeft.relative(horizontal, width).above(y);

            if (!isFrameBlock(level, left) || !isFrameBlock(level, right)) {
                return false;
            }
        }

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                BlockPos interior = bottomLeft.relative(horizontal, x).above(y);

                if (!isEmptyPortalSpace(level, interior)) {
                    return false;
                }
            }
        }

        return true;
    }

    private static void fillPortal(Level level, PortalRectangle rectangle) {
        // On the client nothing is placed, although tryCreateAt still reports success.
        if (level.isClientSide()) {
            return;
        }

        // The portal blocks take the rectangle's axis so that MiningPortalBlock can later find the
        // row's ends along it.
        BlockState portalState = ModBlocks.MINING_PORTAL.get()
                .defaultBlockState()
                .setValue(MiningPortalBlock.AXIS, rectangle.axis());

        for (int y = 0; y < rectangle.height(); y++) {
            for (int x = 0; x < rectangle.width(); x++) {
                BlockPos position = rectangle.bottomLeft()
                        .relative(rectangle.horizontalDirection(), x)
                        .above(y);

                level.setBlock(position, portalState, Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Crying obsidian is the only block that counts as frame.
     */
    private static boolean isFrameBlock(Level level, BlockPos position) {
        return level.getBlockState(position).is(Blocks.CRYING_OBSIDIAN);
    }

    private static boolean isEmptyPortalSpace(Level level, BlockPos position) {
        BlockState state = level.getBlockState(position);

        // Fire and soul fire count as empty, so a frame that contains fire can still be filled;
        // the portal blocks replace the fire.
        return state.isAir()
                || state.is(Blocks.FIRE)
                || state.is(Blocks.SOUL_FIRE);
    }

    /**
     * bottomLeft is the lowest interior block at the west or north end. horizontalDirection is
     * east or south, and the rectangle grows from bottomLeft in that direction.
     */
    private record PortalRectangle(
            BlockPos bottomLeft,
            Direction horizontalDirection,
            Direction.Axis axis,
            int width,
            int height
    ) {
    }
}
