// Stand-in for Minecraft's Blocks: those named here. A block's id is its field's name in lower case.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = block();
    public static final Block STONE = block();
    public static final Block DEEPSLATE = block();
    public static final Block BEDROCK = block();
    public static final Block CRYING_OBSIDIAN = block();
    public static final Block FIRE = block();
    public static final Block SOUL_FIRE = block();
    public static final Block NETHER_PORTAL = new NetherPortalBlock(BlockBehaviour.Properties.of());

    private Blocks() {
    }

    private static Block block() {
        return new Block(BlockBehaviour.Properties.of());
    }
}
