// Stand-in for Minecraft's BlockBehaviour: no block here has physical properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) { return new Properties(); }
    }
}
