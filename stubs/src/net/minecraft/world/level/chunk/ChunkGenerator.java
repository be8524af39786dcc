// Stand-in for Minecraft's ChunkGenerator: biome settings through a getter, and the features per step. No terrain.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ChunkGenerator {
    private final List<Holder<Biome>> possibleBiomes;
    private final Function<Holder<Biome>, BiomeGenerationSettings> generationSettingsGetter;
    private List<List<HolderSet<PlacedFeature>>> featuresPerStep;

    public ChunkGenerator(List<Holder<Biome>> possibleBiomes, Function<Holder<Biome>, BiomeGenerationSettings> generationSettingsGetter) {
        this.possibleBiomes = possibleBiomes;
        this.generationSettingsGetter = generationSettingsGetter;
    }

    public BiomeGenerationSettings getBiomeGenerationSettings(Holder<Biome> biome) { return generationSettingsGetter.apply(biome); }

    /** Each possible biome's features per step, read through the getter on first use. */
    public List<List<HolderSet<PlacedFeature>>> featuresPerStep() {
        if (featuresPerStep == null) {
            featuresPerStep = possibleBiomes.stream().map(biome -> getBiomeGenerationSettings(biome).features()).toList();
        }
        return featuresPerStep;
    }

    public void refreshFeaturesPerStep() { featuresPerStep = null; }
    /** The state this high above the level's bottom, where nothing was set. */
    public BlockState getBaseState(int height) { return Blocks.AIR.defaultBlockState(); }
}
