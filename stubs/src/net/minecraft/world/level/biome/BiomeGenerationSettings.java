// Stand-in for Minecraft's BiomeGenerationSettings: placed features per step.
package net.minecraft.world.level.biome;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Holds only the placed features per step; the game's BiomeGenerationSettings also keeps carvers,
 * which this stub has none of.
 */
public class BiomeGenerationSettings {
    public static final BiomeGenerationSettings EMPTY = new BiomeGenerationSettings(List.of());

    private final List<HolderSet<PlacedFeature>> features;

    public BiomeGenerationSettings(List<HolderSet<PlacedFeature>> features) {
        this.features = List.copyOf(features);
    }

    public List<HolderSet<PlacedFeature>> features() { return features; }

    public static class PlainBuilder {
        private final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

        protected List<Holder<PlacedFeature>> step(int index) {
            while (features.size() <= index) {
                features.add(new ArrayList<>());
            }
            return features.get(index);
        }

        public PlainBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
            step(step.ordinal()).add(feature);
            return this;
        }

        public BiomeGenerationSettings build() { return new BiomeGenerationSettings(features.stream().map(HolderSet::direct).toList()); }
    }
}
