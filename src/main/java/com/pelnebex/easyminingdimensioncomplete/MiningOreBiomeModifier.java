/*
 * Biome modifier that changes nothing and only writes a diagnostic log. In the last modifier phase
 * it goes through the mining biome's features in every generation step and picks placed features
 * from other namespaces whose configured feature is the plain ore feature. For each one it prints
 * the id, the step and pretty-printed JSON. The record holds a biome set decoded from the
 * "source_biomes" key, and codec() returns the codec held by the registry entry in
 * ModBiomeModifiers.
 */
package com.pelnebex.easyminingdimensioncomplete;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record MiningOreBiomeModifier(HolderSet<Biome> sourceBiomes) implements BiomeModifier {
    /**
     * Decodes a map with a single "source_biomes" field, which Biome.LIST_CODEC reads as a holder
     * set of biomes.
     */
    public static final MapCodec<MiningOreBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Biome.LIST_CODEC.fieldOf("source_biomes").forGetter(MiningOreBiomeModifier::sourceBiomes)
    ).apply(instance, MiningOreBiomeModifier::new));

    private static final ResourceLocation MINING_BIOME = ResourceLocation.fromNamespaceAndPath(
            EasyMiningDimensionComplete.MOD_ID,
            "mining_biome"
    );

    /**
     * Pretty printing produces multi-line JSON, which printJson then writes one prefixed log line
     * at a time.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Logs every ore feature from other mods found in the mining biome, with its JSON encoding.
     */
    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Waiting for AFTER_EVERYTHING lets features added by other modifiers in earlier phases
        // show up in the scan.
        if (phase != Phase.AFTER_EVERYTHING) {
            return;
        }

        // A biome holder without a registry key yields null and is ignored.
        ResourceLocation biomeId = biome.unwrapKey()
                .map(ResourceKey::location)
                .orElse(null);

        if (biomeId == null) {
            return;
        }

        if (!biomeId.equals(MINING_BIOME)) {
            return;
        }

        System.out.println("[Easy Mining Dimension Complete] ========================================");
        System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] Starting...");

        Set<String> foundOres = new LinkedHashSet<>();

        for (GenerationStep.Decoration generationStep : GenerationStep.Decoration.values()) {
            // Steps are visited in enum order, so the STEP printed for an ore is the first step in
            // which it appears.
            for (Holder<PlacedFeature> featureHolder : builder.getGenerationSettings().getFeatures(generationStep)) {
                ResourceLocation featureId = featureHolder.unwrapKey()
                        .map(ResourceKey::location)
                        .orElse(null);

                // Features without a registry key cannot be named and are skipped, as are vanilla
                // features and this mod's own.
                if (featureId == null) {
                    continue;
                }

                if (featureId.getNamespace().equals("minecraft")) {
                    continue;
                }

                if (featureId.getNamespace().equals(EasyMiningDimensionComplete.MOD_ID)) {
                    continue;
                }

                PlacedFeature placedFeature = featureHolder.value();
                ConfiguredFeature<?, ?> configuredFeature = placedFeature.feature().value();

                // Identity check against Feature.ORE; any other feature type is skipped.
                if (configuredFeature.feature() != Feature.ORE) {
                    continue;
                }

                String oreName = featureId.toString();

                // LinkedHashSet.add returns false for an id already seen, so a feature listed in
                // several steps is printed only once; the set also supplies the final count.
                if (!foundOres.add(oreName)) {
                    continue;
                }

                System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] ORE: " + oreName);
                System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] STEP: " + generationStep);

                // DIRECT_CODEC encodes the placed feature's full contents rather than a reference
                // to its id, and resultOrPartial logs any error while still passing on a partial
                // result if there is one.
                PlacedFeature.DIRECT_CODEC
                        .encodeStart(JsonOps.INSTANCE, placedFeature)
                        .resultOrPartial(error -> System.out.println(
                                "[Easy Mining Dimension Complete] [ORE JSON SCAN] ENCODE ERROR: " + error
                        ))
                        .ifPresent(json -> printJson(oreName, json));

                System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] ----------------");
            }
        }

        System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] External ores scanned: " + foundOres.size());
        System.out.println("[Easy Mining Dimension Complete] ========================================");
    }

    private static void printJson(String oreName, JsonElement json) {
        String prettyJson = GSON.toJson(json);

        System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] JSON BEGIN: " + oreName);

        // \R matches any line break sequence, so each JSON line gets its own prefix whatever line
        // endings Gson produced.
        for (String line : prettyJson.split("\\R")) {
            System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] JSON: " + line);
        }

        System.out.println("[Easy Mining Dimension Complete] [ORE JSON SCAN] JSON END: " + oreName);
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        // Looks the codec up through the registry holder, so it can only be used after
        // registration has run.
        return ModBiomeModifiers.MINING_ORE_MODIFIER.get();
    }
}
