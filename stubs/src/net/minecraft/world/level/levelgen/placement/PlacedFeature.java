// Stand-in for Minecraft's PlacedFeature: placement modifiers are kept as JSON.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<JsonElement> placement) {
    public static final Codec<HolderSet<PlacedFeature>> LIST_CODEC = HolderSet.codec(Registries.PLACED_FEATURE);

    /** Writes the feature inline, as the game does with plain JsonOps. */
    public static final Codec<PlacedFeature> DIRECT_CODEC = new Codec<>() {
        @Override
        public DataResult<PlacedFeature> read(DynamicOps<?> ops, JsonElement input) {
            // Accepts only an id here, while the game also accepts an inline configured feature.
            Holder<ConfiguredFeature<?, ?>> feature = ((RegistryOps) ops).<ConfiguredFeature<?, ?>>registry(Registries.CONFIGURED_FEATURE)
                    .getOrCreateHolder(ResourceLocation.parse(input.getAsJsonObject().get("feature").getAsString()));
            return DataResult.success(new PlacedFeature(feature, input.getAsJsonObject().getAsJsonArray("placement").asList()));
        }

        @Override
        public DataResult<JsonElement> write(DynamicOps<?> ops, PlacedFeature value) {
            JsonObject feature = new JsonObject();
            feature.addProperty("type", value.feature().value().feature().toString());
            feature.add("config", (JsonElement) value.feature().value().config());
            JsonObject json = new JsonObject();
            json.add("feature", feature);
            json.add("placement", new Gson().toJsonTree(value.placement()));
            return DataResult.success(json);
        }
    };
}
