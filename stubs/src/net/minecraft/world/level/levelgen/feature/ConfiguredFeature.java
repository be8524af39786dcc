// Stand-in for Minecraft's ConfiguredFeature: its config is JSON.
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
}
