// Stand-in for Minecraft's HolderSet: holders, or a tag's contents read when used.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

/**
 * Contents come from the supplier at each use, so a tag set here sees the tag as bound at that
 * moment, unlike the game, which binds a named set's contents once.
 */
public class HolderSet<T> implements Iterable<Holder<T>> {
    private final Supplier<List<Holder<T>>> contents;

    public HolderSet(Supplier<List<Holder<T>>> contents) {
        this.contents = contents;
    }

    public static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        List<Holder<T>> copy = List.copyOf(holders);
        return new HolderSet<>(() -> copy);
    }

    public Stream<Holder<T>> stream() { return contents.get().stream(); }
    public boolean contains(Holder<T> holder) { return contents.get().contains(holder); }

    @Override
    public Iterator<Holder<T>> iterator() { return contents.get().iterator(); }

    /** As RegistryCodecs.homogeneousList: "#tag", an id or a list of ids. */
    public static <T> Codec<HolderSet<T>> codec(ResourceKey<? extends Registry<T>> registryKey) {
        return (ops, input) -> {
            Registry<T> registry = ((RegistryOps) ops).registry(registryKey);
            if (input.isJsonPrimitive() && input.getAsString().startsWith("#")) {
                return DataResult.success(registry.getOrCreateTag(TagKey.create(registryKey, ResourceLocation.parse(input.getAsString().substring(1)))));
            }
            List<JsonElement> ids = input.isJsonArray() ? input.getAsJsonArray().asList() : List.of(input);
            return DataResult.success(direct(ids.stream().map(id -> registry.getOrCreateHolder(ResourceLocation.parse(id.getAsString()))).toList()));
        };
    }
}
