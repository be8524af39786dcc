// Stand-in for NeoForge's BiomeModifiers: the built-in neoforge:add_features modifier.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifiers {
    private BiomeModifiers() {
    }

    /** Adds the features to the step of each of the biomes, in the ADD phase. */
    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, GenerationStep.Decoration step) implements BiomeModifier {
        /**
         * A bad features list or step throws here, in any letter case; NeoForge's codec returns an
         * error result and wants lowercase step names.
         */
        public static final MapCodec<AddFeaturesBiomeModifier> CODEC = (ops, input) -> Biome.LIST_CODEC.read(ops, input.get("biomes")).map(biomes ->
                new AddFeaturesBiomeModifier(biomes, PlacedFeature.LIST_CODEC.read(ops, input.get("features")).getOrThrow(),
                        GenerationStep.Decoration.valueOf(input.get("step").getAsString().toUpperCase(Locale.ROOT))));

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase == Phase.ADD && biomes.contains(biome)) {
                features.forEach(feature -> builder.getGenerationSettings().addFeature(step, feature));
            }
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() { return CODEC; }
    }
}
