/*
 * Drives the mining portal through one dedicated server. Frames of crying obsidian are built with
 * frame, lit with ignite and entered through server.enterPortal, and the mining dimension's spawn
 * rules are checked with addFreshEntity. All tests share the server and its two levels, so each
 * places its frames at its own x coordinates (0, 20, 40, 150 and up, 500, 700) to keep them apart.
 */
package com.pelnebex.easyminingdimensioncomplete;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

class PortalTest {
    @TempDir
    static Path game;
    static Server server;
    static ServerLevel overworld;
    static ServerLevel mining;

    @BeforeAll
    static void start() throws Exception {
        server = TestGame.start(Dist.DEDICATED_SERVER, game);
        overworld = server.getLevel(Level.OVERWORLD);
        mining = server.getLevel(EasyMiningDimensionComplete.MINING_DIMENSION);
    }

    /**
     * Frames an interior whose bottom-left is origin with crying obsidian.
     */
    static void frame(ServerLevel level, BlockPos origin, Direction along, int width, int height, boolean corners, Block inside) {
        // x and y run one past each side of the interior, so -1 and width or height are the frame.
        // A 2 by 3 interior at (0, 64, 0) along EAST gets frame blocks from x -1 to 2 and y 63 to
        // 67.
        for (int x = -1; x <= width; x++) {
            for (int y = -1; y <= height; y++) {
                boolean sideX = x == -1 || x == width;
                boolean sideY = y == -1 || y == height;
                // Interior cells get inside and edges get crying obsidian. The four corner cells,
                // where sideX and sideY both hold, get air unless corners is set.
                Block block = !sideX && !sideY ? inside : corners || !(sideX && sideY) ? Blocks.CRYING_OBSIDIAN : Blocks.AIR;
                level.setBlock(origin.relative(along, x).above(y), block.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * A player uses a new igniter on the frame below origin.
     */
    static ItemStack ignite(ServerLevel level, BlockPos origin) {
        // A new stack each call keeps the damage at 0 or 1, showing whether this one use lit a
        // portal.
        ItemStack igniter = new ItemStack(ModItems.MINING_PORTAL_IGNITER.get());
        // The click lands on the top face of the block below origin, which is the bottom frame
        // row.
        InteractionResult result = server.useItemOn(new Player(level), igniter, level, origin.below(), Direction.UP);
        // On the server the igniter answers CONSUME when it lights a portal and PASS when it does
        // not, so every ignite also checks that outcome.
        assertEquals(isPortal(level, origin) ? InteractionResult.CONSUME : InteractionResult.PASS, result);
        return igniter;
    }

    static boolean isPortal(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).is(ModBlocks.MINING_PORTAL.get());
    }

    @Test
    void igniterFillsFrameAlongItsAxisAndCostsOneDurability() {
        frame(overworld, new BlockPos(0, 64, 0), Direction.EAST, 2, 3, true, Blocks.AIR);
        assertEquals(1, ignite(overworld, new BlockPos(0, 64, 0)).getDamageValue());
        // Built along EAST, the portal's axis is X; the SOUTH frame below gives Z.
        assertEquals(Direction.Axis.X, overworld.getBlockState(new BlockPos(1, 66, 0)).getValue(MiningPortalBlock.AXIS));
        // (0, 66, 0) is the top of the first interior column and (1, 64, 0) the bottom of the
        // second, so both ends of the 2 by 3 interior are filled.
        assertTrue(isPortal(overworld, new BlockPos(0, 66, 0)) && isPortal(overworld, new BlockPos(1, 64, 0)));

        frame(overworld, new BlockPos(20, 64, 0), Direction.SOUTH, 2, 3, true, Blocks.AIR);
        ignite(overworld, new BlockPos(20, 64, 0));
        assertEquals(Direction.Axis.Z, overworld.getBlockState(new BlockPos(20, 66, 1)).getValue(MiningPortalBlock.AXIS));

        frame(overworld, new BlockPos(40, 64, 0), Direction.EAST, 2, 3, true, Blocks.AIR);
        // (42, 65, 0) lies in the right frame column, at x = 40 + width 2, so the frame has a gap
        // and must not light.
        overworld.setBlock(new BlockPos(42, 65, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(0, ignite(overworld, new BlockPos(40, 64, 0)).getDamageValue());
        assertFalse(isPortal(overworld, new BlockPos(40, 64, 0)));
    }

    @Test
    void framesFrom2By3To21By21AreAcceptedWithoutCornersAndOverFire() {
        int x = 100;
        // Each row is width, height and 1 if a portal is expected. 2 by 3 and 21 by 21 light,
        // while one short or one over in either direction does not.
        for (int[] size : new int[][] {{2, 3, 1}, {21, 21, 1}, {1, 3, 0}, {2, 2, 0}, {22, 21, 0}, {21, 22, 0}}) {
            // Frames start 50 blocks apart, more than the widest one spans, and are built without
            // corners.
            frame(overworld, new BlockPos(x += 50, 64, 0), Direction.EAST, size[0], size[1], false, Blocks.AIR);
            ignite(overworld, new BlockPos(x, 64, 0));
            assertEquals(size[2] == 1, isPortal(overworld, new BlockPos(x, 64, 0)), size[0] + " by " + size[1]);
        }

        // A frame already filled with fire still lights; (x + 1, 66, 0) is the top of its second
        // column.
        frame(overworld, new BlockPos(x += 50, 64, 0), Direction.EAST, 2, 3, true, Blocks.FIRE);
        ignite(overworld, new BlockPos(x, 64, 0));
        assertTrue(isPortal(overworld, new BlockPos(x + 1, 66, 0)));
    }

    @Test
    void portalLeadsToARoomAtY100AndBackToTheSamePortal() {
        frame(overworld, new BlockPos(500, 64, 0), Direction.EAST, 2, 3, true, Blocks.AIR);
        ignite(overworld, new BlockPos(500, 64, 0));
        Player player = new Player(overworld);
        server.enterPortal(player, new BlockPos(500, 64, 0));

        assertSame(mining, player.level());
        // The landing spot has x 501, the edge between the interior columns 500 and 501. Its y is
        // 101.1, just above the floor at 101, and its z is 0.5, the middle of the block.
        assertEquals(new Vec3(501, 101.1, 0.5), player.position());
        // (499, 100, 0) is the lower left corner of a frame around an interior starting at (500,
        // 101, 0), at the same x and z as the overworld portal.
        assertTrue(mining.getBlockState(new BlockPos(499, 100, 0)).is(Blocks.CRYING_OBSIDIAN));
        assertTrue(isPortal(mining, new BlockPos(501, 103, 0)));

        // A second trip reuses the portal, so the room is not cleared again over this block.
        mining.setBlock(new BlockPos(503, 101, 3), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Player second = new Player(overworld);
        server.enterPortal(second, new BlockPos(501, 65, 0));
        assertEquals(new Vec3(501, 101.1, 0.5), second.position());
        assertTrue(mining.getBlockState(new BlockPos(503, 101, 3)).is(Blocks.STONE));

        // Leaving from the mining portal lands back at the overworld portal, just above its floor
        // at 64.
        server.enterPortal(player, new BlockPos(500, 101, 0));
        assertSame(overworld, player.level());
        assertEquals(new Vec3(501, 64.1, 0.5), player.position());
    }

    @Test
    void returnWithoutAnOverworldPortalBuildsARoomOnTheSurface() {
        frame(mining, new BlockPos(700, 101, 0), Direction.EAST, 2, 3, true, Blocks.AIR);
        ignite(mining, new BlockPos(700, 101, 0));
        overworld.setBlock(new BlockPos(700, 70, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Player player = new Player(mining);
        server.enterPortal(player, new BlockPos(700, 101, 0));

        assertSame(overworld, player.level());
        // The expected numbers put the frame's bottom row at y 71, right above the stone placed at
        // 70, with the player at 72.1 on that row.
        assertEquals(new Vec3(701, 72.1, 0.5), player.position());
        assertTrue(overworld.getBlockState(new BlockPos(700, 71, 0)).is(Blocks.CRYING_OBSIDIAN));
    }

    @Test
    void miningDimensionKeepsOutTheMobsTheConfigBlocks() throws Exception {
        // With default settings these four are refused in the mining dimension while a cow is let
        // in. The overworld takes the zombie, villager, wandering trader and cow.
        List<Entity> refused = List.of(new Zombie(mining), new Villager(mining), new WanderingTrader(mining), new TraderLlama(mining));
        refused.forEach(entity -> assertFalse(server.addFreshEntity(mining, entity)));
        assertTrue(server.addFreshEntity(mining, new Cow(mining)));
        for (Entity entity : List.of(new Zombie(overworld), new Villager(overworld), new WanderingTrader(overworld), new Cow(overworld))) {
            assertTrue(server.addFreshEntity(overworld, entity));
        }

        TestGame.setConfig(server, "allowPassiveAnimals = false");
        assertFalse(server.addFreshEntity(mining, new Cow(mining)));

        TestGame.setConfig(server, "allowPassiveAnimals = true", "blockHostileMobs = false", "blockVillagers = false", "blockWanderingTraders = false");
        // With passive animals allowed again and the three blocking settings off, the same four
        // entities are let in.
        refused.forEach(entity -> assertTrue(server.addFreshEntity(mining, entity)));
    }
}
