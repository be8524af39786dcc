// Stand-in for NeoForge's BiomeGenerationSettingsBuilder.
package net.neoforged.neoforge.common.world;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder extends BiomeGenerationSettings.PlainBuilder {
    /**
     * Copies features by step but no carvers, unlike NeoForge, which copies both.
     */
    public BiomeGenerationSettingsBuilder(BiomeGenerationSettings original) {
        List<HolderSet<PlacedFeature>> steps = original.features();
        for (int step = 0; step < steps.size(); step++) {
            steps.get(step).forEach(step(step)::add);
        }
    }

    public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) { return step(step.ordinal()); }
}
