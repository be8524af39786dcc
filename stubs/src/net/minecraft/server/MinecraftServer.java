// Stand-in for Minecraft's MinecraftServer: its registries and levels.
package net.minecraft.server;

import java.util.*;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public RegistryAccess registryAccess() { return registryAccess; }
    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
}
