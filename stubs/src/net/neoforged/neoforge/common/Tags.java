// Stand-in for NeoForge's Tags: the common biome tag the mod reads.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class Tags {
    private Tags() {
    }

    public static final class Biomes {
        public static final TagKey<Biome> IS_OVERWORLD = TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("c", "is_overworld"));

        private Biomes() {
        }
    }
}
