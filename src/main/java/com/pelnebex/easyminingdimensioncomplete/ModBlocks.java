package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Blocks are registered in the mod's namespace.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(EasyMiningDimensionComplete.MOD_ID);

    public static final DeferredBlock<MiningPortalBlock> MINING_PORTAL = BLOCKS.register(
            "mining_portal",
            () -> new MiningPortalBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.NETHER_PORTAL))
    );

    private ModBlocks() {
    }

    /**
     * Must be called with the mod event bus, or the blocks are never registered.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
