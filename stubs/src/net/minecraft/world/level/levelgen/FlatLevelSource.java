// Stand-in for Minecraft's FlatLevelSource: layers, one biome, and memoized settings.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
    private final List<BlockState> layers;

    /** With features off, the biome's features are not placed. */
    public FlatLevelSource(List<BlockState> layers, Holder<Biome> biome, boolean features) {
        super(List.of(biome), Util.memoize(holder -> features ? holder.value().getGenerationSettings() : BiomeGenerationSettings.EMPTY));
        this.layers = List.copyOf(layers);
    }

    @Override
    public BlockState getBaseState(int height) { return height >= 0 && height < layers.size() ? layers.get(height) : super.getBaseState(height); }
}
