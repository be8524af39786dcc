// Stand-in for Minecraft's ChunkGenerator: biome settings through a getter, and the features per step built from them. No terrain: air.
package net.minecraft.world.level.chunk;

import java.util.*;
import java.util.function.Function;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ChunkGenerator {
    private final List<Holder<Biome>> possibleBiomes;
    private final Function<Holder<Biome>, BiomeGenerationSettings> generationSettingsGetter;
    private List<Set<Holder<PlacedFeature>>> featuresPerStep;

    public ChunkGenerator(List<Holder<Biome>> possibleBiomes, Function<Holder<Biome>, BiomeGenerationSettings> generationSettingsGetter) {
        this.possibleBiomes = possibleBiomes;
        this.generationSettingsGetter = generationSettingsGetter;
    }

    public BiomeGenerationSettings getBiomeGenerationSettings(Holder<Biome> biome) { return generationSettingsGetter.apply(biome); }

    /** Built on first use from the settings of every biome the generator can place. */
    public List<Set<Holder<PlacedFeature>>> featuresPerStep() {
        if (featuresPerStep == null) {
            featuresPerStep = new ArrayList<>();
            for (Holder<Biome> biome : possibleBiomes) {
                List<HolderSet<PlacedFeature>> steps = getBiomeGenerationSettings(biome).features();
                for (int step = 0; step < steps.size(); step++) {
                    if (featuresPerStep.size() <= step) {
                        featuresPerStep.add(new LinkedHashSet<>());
                    }
                    steps.get(step).forEach(featuresPerStep.get(step)::add);
                }
            }
        }
        return featuresPerStep;
    }

    public void refreshFeaturesPerStep() { featuresPerStep = null; }
    /** The state at this height above the level's bottom where nothing was set. */
    public BlockState getBaseState(int height) { return Blocks.AIR.defaultBlockState(); }
}
