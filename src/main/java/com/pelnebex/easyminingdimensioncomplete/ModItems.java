/*
 * Registers the mining portal igniter item with 64 durability through a deferred item register.
 * The register has no effect until register is called with the mod event bus.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(EasyMiningDimensionComplete.MOD_ID);

    /**
     * The holder can be resolved only after item registration has run, and the lambda builds a new
     * item at that point.
     */
    public static final DeferredItem<MiningPortalIgniterItem> MINING_PORTAL_IGNITER = ITEMS.register(
            "mining_portal_igniter",
            () -> new MiningPortalIgniterItem(new Item.Properties().durability(64))
    );

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
