// Stand-in for Minecraft's Biome: only its generation settings.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public final class Biome {
    public static final Codec<HolderSet<Biome>> LIST_CODEC = HolderSet.codec(Registries.BIOME);

    private final ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(BiomeGenerationSettings generationSettings) {
        this.modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(generationSettings));
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() { return modifiableBiomeInfo; }
    public BiomeGenerationSettings getGenerationSettings() { return modifiableBiomeInfo.get().generationSettings(); }
}
