/*
 * Runs the AdLods compatibility step whenever this mod's config spec loads or reloads. It runs it
 * once more after mod loading completes, together with the report on installed ore mods. The class
 * is registered on the mod event bus through its annotation, so it has no instances and needs no
 * manual registration.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

@EventBusSubscriber(
        modid = EasyMiningDimensionComplete.MOD_ID,
        bus = EventBusSubscriber.Bus.MOD
)
public final class ModConfigEventHandler {
    private ModConfigEventHandler() {
    }

    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        if (isOurConfig(event)) {
            AdLodsCompatibility.apply();
        }
    }

    @SubscribeEvent
    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        if (isOurConfig(event)) {
            AdLodsCompatibility.apply();
        }
    }

    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        // enqueueWork defers both calls to run on the main thread after the load-complete event.
        event.enqueueWork(() -> {
            AdLodsCompatibility.apply();
            ModdedOreCompatibility.reportInstalledOreMods();
        });
    }

    /**
     * Uses identity comparison, so events for any spec other than ModConfig.SPEC are ignored.
     */
    private static boolean isOurConfig(ModConfigEvent event) {
        return event.getConfig().getSpec() == ModConfig.SPEC;
    }
}
