/*
 * Reports which entries of a fixed list of content mods are loaded, and at server start logs the
 * ids of external placed features whose configured feature is the ore feature and that appear in
 * any biome tagged as Overworld. The static block fills the mod map before either method can run.
 * The two methods share no other state and only write to standard output. The scan needs the
 * server's registries, so it takes the about-to-start event.
 */
package com.pelnebex.easyminingdimensioncomplete;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public final class ModdedOreCompatibility {
    private ModdedOreCompatibility() {
    }

    /**
     * Keys are mod ids checked against ModList and values are display names used only in log
     * lines; LinkedHashMap keeps insertion order, so detection lines print in the order entries
     * are put below.
     */
    private static final Map<String, String> SUPPORTED_MODS = new LinkedHashMap<>();

    static {
        SUPPORTED_MODS.put("draconicevolution", "Draconic Evolution");
        SUPPORTED_MODS.put("mekanism", "Mekanism");
        SUPPORTED_MODS.put("oritech", "Oritech");
        SUPPORTED_MODS.put("thermal", "Thermal Series");
        SUPPORTED_MODS.put("alltheores", "AllTheOres");
        SUPPORTED_MODS.put("immersiveengineering", "Immersive Engineering");
        SUPPORTED_MODS.put("jaopca", "JAOPCA");
    }

    /**
     * Prints one line per loaded mod and nothing for missing ones, so with none installed only the
     * header line appears.
     */
    public static void reportInstalledOreMods() {
        System.out.println("[Easy Mining Dimension Complete] Checking installed ore/content mods...");

        for (Map.Entry<String, String> entry : SUPPORTED_MODS.entrySet()) {
            String modId = entry.getKey();
            String displayName = entry.getValue();

            if (ModList.get().isLoaded(modId)) {
                System.out.println("[Easy Mining Dimension Complete] Detected: " + displayName + " (" + modId + ")");
            }
        }
    }

    public static void scanPlacedOreFeatures(ServerAboutToStartEvent event) {
        // registryOrThrow throws if the server has no such registry, which would abort the scan
        // before anything is printed.
        Registry<PlacedFeature> placedFeatures =
                event.getServer().registryAccess().registryOrThrow(Registries.PLACED_FEATURE);

        Registry<Biome> biomes =
                event.getServer().registryAccess().registryOrThrow(Registries.BIOME);

        // The set drops repeats of a feature shared by many biomes while keeping first-seen order;
        // a feature placed in 40 Overworld biomes prints once and adds one to the final total.
        Set<ResourceLocation> overworldOreFeatures = new LinkedHashSet<>();
        int overworldBiomeCount = 0;

        System.out.println("[Easy Mining Dimension Complete] Scanning Overworld biomes for modded ore features...");

        // Only biomes carrying the Overworld tag are scanned; others are skipped without being
        // counted.
        for (Holder.Reference<Biome> biomeHolder : biomes.holders().toList()) {
            if (!biomeHolder.is(Tags.Biomes.IS_OVERWORLD)) {
                continue;
            }

            overworldBiomeCount++;

            Biome biome = biomeHolder.value();
            BiomeGenerationSettings generationSettings = biome.getGenerationSettings();

            // Each HolderSet holds the features of one generation step, and steps are walked in
            // order.
            for (HolderSet<PlacedFeature> featureStep : generationSettings.features()) {
                for (Holder<PlacedFeature> featureHolder : featureStep) {
                    // A holder with no registry key yields an empty Optional, maps to null and is
                    // skipped below.
                    ResourceLocation featureId = featureHolder.unwrapKey()
                            .map(key -> key.location())
                            .orElse(null);

                    if (featureId == null) {
                        continue;
                    }

                    // Vanilla features and this mod's own features are excluded so only external
                    // ones remain.
                    if (featureId.getNamespace().equals("minecraft")) {
                        continue;
                    }

                    if (featureId.getNamespace().equals(EasyMiningDimensionComplete.MOD_ID)) {
                        continue;
                    }

                    // The id is resolved again through the placed feature registry, and an
                    // unregistered id is skipped.
                    PlacedFeature placedFeature = placedFeatures.get(featureId);

                    if (placedFeature == null) {
                        continue;
                    }

                    ConfiguredFeature<?, ?> configuredFeature = placedFeature.feature().value();

                    // The configured feature's type is compared by identity with the ore feature,
                    // so any other feature type is dropped.
                    if (configuredFeature.feature() != Feature.ORE) {
                        continue;
                    }

                    overworldOreFeatures.add(featureId);
                }
            }
        }

        // This counts biomes matching the tag, not only the ones that contributed a feature.
        System.out.println("[Easy Mining Dimension Complete] Overworld biomes checked: " + overworldBiomeCount);
        System.out.println("[Easy Mining Dimension Complete] ----------------------------------------");

        for (ResourceLocation featureId : overworldOreFeatures) {
            System.out.println("[Easy Mining Dimension Complete] [OVERWORLD ORE CANDIDATE] " + featureId);
        }

        System.out.println("[Easy Mining Dimension Complete] ----------------------------------------");
        System.out.println("[Easy Mining Dimension Complete] Unique external Overworld ore features found: " + overworldOreFeatures.size());
    }
}
