// Stand-in for Minecraft's Feature: a feature type by id. Nothing is placed here.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class Feature<FC> {
    private static final Map<ResourceLocation, Feature<JsonElement>> TYPES = new ConcurrentHashMap<>();

    public static final Feature<JsonElement> ORE = byName(ResourceLocation.withDefaultNamespace("ore"));

    private final ResourceLocation name;

    private Feature(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Any id gives a feature type here, made on first ask; in the game, feature types come only
     * from its feature registry.
     */
    public static Feature<JsonElement> byName(ResourceLocation name) { return TYPES.computeIfAbsent(name, Feature::new); }

    @Override
    public String toString() { return name.toString(); }
}
