// Stand-in for Minecraft's ServerLevel: its server and its generator.
package net.minecraft.server.level;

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

    @Override
    protected BlockState getBaseState(int y) { return generator.getBaseState(y - getMinBuildHeight()); }

    /** The entity joins unless EntityJoinLevelEvent is canceled; nothing here reads entities back, so none are kept. */
    public boolean addFreshEntity(Entity entity) { return !NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled(); }
}
