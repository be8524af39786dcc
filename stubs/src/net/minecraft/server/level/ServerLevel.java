// Stand-in for Minecraft's ServerLevel: its server, its generator and the entities that joined it.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator) {
        super(dimension);
        this.server = server;
        this.generator = generator;
        // As the game does when it prepares the spawn chunks.
        generator.featuresPerStep();
    }

    public MinecraftServer getServer() { return server; }
    /** The game reaches it through getChunkSource(). */
    public ChunkGenerator getGenerator() { return generator; }
    public List<Entity> getAllEntities() { return Collections.unmodifiableList(entities); }

    @Override
    protected BlockState getBaseState(int y) { return generator.getBaseState(y - getMinBuildHeight()); }

    /** The entity joins, leaving the level it was in, unless a listener cancels EntityJoinLevelEvent. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        server.getAllLevels().forEach(level -> level.entities.remove(entity));
        return entities.add(entity);
    }
}
