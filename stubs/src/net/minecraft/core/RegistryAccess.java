// Stand-in for Minecraft's RegistryAccess: registries by key, made when first asked for.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new ConcurrentHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry((ResourceKey) k));
    }
}
