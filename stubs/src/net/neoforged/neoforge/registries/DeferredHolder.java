// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceKey<R> getKey() { return key; }

    /**
     * Reads only this field, where NeoForge binds from the registry.
     */
    @Override
    public T get() { return Objects.requireNonNull(value, () -> "Trying to access unbound value: " + key); }
}
