/*
 * Cancels entities that try to join the mining dimension, based on four config switches that are
 * checked in a fixed order on each join event.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Keeps the mining dimension isolated from hostile/trader gameplay.
 *
 * Depending on the config, this entity filter blocks hostile mobs, villagers,
 * wandering traders and passive animals from joining
 * easyminingdimensioncomplete:mining_dimension.
 */
@EventBusSubscriber(modid = EasyMiningDimensionComplete.MOD_ID)
public final class MiningDimensionEntityHandler {
    private MiningDimensionEntityHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();

        // Levels other than the mining dimension are never filtered.
        if (!level.dimension().equals(EasyMiningDimensionComplete.MINING_DIMENSION)) {
            return;
        }

        Entity entity = event.getEntity();

        // Each rule cancels and returns, so the first match decides. The three block switches
        // cancel when true, while the animal switch cancels when false.
        if (ModConfig.BLOCK_HOSTILE_MOBS.get() && entity instanceof Monster) {
            event.setCanceled(true);
            return;
        }

        if (ModConfig.BLOCK_VILLAGERS.get() && entity instanceof Villager) {
            event.setCanceled(true);
            return;
        }

        if (ModConfig.BLOCK_WANDERING_TRADERS.get()
                && (entity instanceof WanderingTrader || entity instanceof TraderLlama)) {
            event.setCanceled(true);
            return;
        }

        // TraderLlama is also an Animal, so with animals disallowed a trader llama is cancelled
        // here even when wandering traders are allowed.
        if (!ModConfig.ALLOW_PASSIVE_ANIMALS.get() && entity instanceof Animal) {
            event.setCanceled(true);
        }
    }
}
