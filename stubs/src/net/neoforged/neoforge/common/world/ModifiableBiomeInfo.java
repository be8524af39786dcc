// Stand-in for NeoForge's ModifiableBiomeInfo: a biome's original and modified settings.
package net.neoforged.neoforge.common.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.*;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) {
        this.originalBiomeInfo = originalBiomeInfo;
    }

    public BiomeInfo get() { return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo; }

    /** Modifiers work phase after phase on one builder; its result replaces the settings, never changed in place. */
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(new BiomeGenerationSettingsBuilder(originalBiomeInfo.generationSettings()));
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            modifiers.forEach(modifier -> modifier.modify(biome, phase, builder));
        }
        modifiedBiomeInfo = new BiomeInfo(builder.getGenerationSettings().build());
    }

    public record BiomeInfo(BiomeGenerationSettings generationSettings) {
        public record Builder(BiomeGenerationSettingsBuilder getGenerationSettings) {
        }
    }
}
