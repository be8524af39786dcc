/*
 * Registers the codec for MiningOreBiomeModifier in NeoForge's biome modifier serializer registry
 * under "mining_ore_modifier", so biome modifier data of that type can be decoded. The entry is
 * created only after register has been called with the mod event bus.
 */
package com.pelnebex.easyminingdimensioncomplete;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModBiomeModifiers {
    private ModBiomeModifiers() {
    }

    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS = DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, EasyMiningDimensionComplete.MOD_ID);

    /**
     * The supplier resolves only once the registry has been populated. It hands back the same
     * CODEC instance that MiningOreBiomeModifier defines.
     */
    public static final Supplier<MapCodec<MiningOreBiomeModifier>> MINING_ORE_MODIFIER = BIOME_MODIFIER_SERIALIZERS.register("mining_ore_modifier", () -> MiningOreBiomeModifier.CODEC);

    public static void register(IEventBus modEventBus) {
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
    }
}
