// Stand-in for Minecraft's RegistryOps: JSON ops that look ids up in registries.
package net.minecraft.resources;

import com.mojang.serialization.JsonOps;

import net.minecraft.core.*;

public final class RegistryOps extends JsonOps {
    private final RegistryAccess registries;

    private RegistryOps(RegistryAccess registries) {
        this.registries = registries;
    }

    public static RegistryOps create(RegistryAccess registries) { return new RegistryOps(registries); }
    public <T> Registry<T> registry(ResourceKey<? extends Registry<? extends T>> key) { return registries.registryOrThrow(key); }
}
