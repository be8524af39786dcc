// Stand-in for Minecraft's Registry: values by id, holders and tags.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<String>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** A reference stays unbound until a value is registered under its id. */
    public Holder.Reference<T> getOrCreateHolder(ResourceLocation id) {
        return holders.computeIfAbsent(id, location -> new Holder.Reference<>(this, ResourceKey.create(key, location)));
    }

    /**
     * Registering an id twice replaces the value here; the game's registry throws on a duplicate
     * key and refuses writes once frozen.
     */
    public void register(ResourceLocation id, T value) { getOrCreateHolder(id).value = value; }

    public @Nullable T get(ResourceLocation id) {
        Holder.Reference<T> holder = holders.get(id);
        return holder != null ? holder.value : null;
    }

    public Stream<Holder.Reference<T>> holders() { return holders.values().stream().filter(holder -> holder.value != null); }

    /** Values are ids, or "#" and a tag id whose contents are included. */
    public void bindTag(ResourceLocation tag, List<String> values) { tags.put(tag, values); }

    public HolderSet<T> getOrCreateTag(TagKey<T> tag) {
        return new HolderSet<>(() -> tags.getOrDefault(tag.location(), List.of()).stream()
                .flatMap(value -> value.startsWith("#")
                        ? getOrCreateTag(TagKey.create(key, ResourceLocation.parse(value.substring(1)))).stream()
                        : Stream.of(getOrCreateHolder(ResourceLocation.parse(value))))
                .toList());
    }
}
