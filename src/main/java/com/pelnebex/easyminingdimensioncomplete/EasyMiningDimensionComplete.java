/*
 * Mod entry point that the loader builds with the mod event bus and container. The constructor
 * hands the mod bus to the block, item and biome modifier registration helpers and puts the ore
 * scanning listener on the game-wide NeoForge bus. It also registers the COMMON config spec and
 * adds the igniter item to a creative tab. The dimension key defined here is the one the entity
 * handler compares levels against.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(EasyMiningDimensionComplete.MOD_ID)
public final class EasyMiningDimensionComplete {
    public static final String MOD_ID = "easyminingdimensioncomplete";

    /**
     * Resolves to easyminingdimensioncomplete:mining_dimension, the same id that the deposit
     * patcher writes as text.
     */
    public static final ResourceKey<Level> MINING_DIMENSION = ResourceKey.create(
            Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "mining_dimension")
    );

    public EasyMiningDimensionComplete(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBiomeModifiers.register(modEventBus);

        // Unlike the other listeners, this one goes on NeoForge.EVENT_BUS rather than the mod
        // event bus.
        NeoForge.EVENT_BUS.addListener(ModdedOreCompatibility::scanPlacedOreFeatures);

        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);

        modEventBus.addListener(EasyMiningDimensionComplete::addCreativeTabItems);
    }

    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Only the tools and utilities tab gets the igniter; other tabs are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.MINING_PORTAL_IGNITER.get());
        }
    }
}
