/*
 * Starts one dedicated server with the orepack datapack and checks the mod's world generation logs
 * and its mining biome. The first two tests match exact lines printed while the server loaded. The
 * third asks the mining dimension's flat generator for the biome's ore features and checks the log
 * line about its cleared cache.
 */
package com.pelnebex.easyminingdimensioncomplete;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

/**
 * orepack: another mod's ore and tree, in a biome tagged c:is_overworld, the ore in an untagged biome and added to mining_biome.
 */
class WorldGenTest {
    /**
     * Prefix expected at the start of each log line that follows a line break in the multi-line
     * matches below.
     */
    static final String PREFIX = "[Easy Mining Dimension Complete] ";
    @TempDir
    static Path game;
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        // The datapack is read from the compiled test resources, relative to the working
        // directory.
        server = TestGame.start(Dist.DEDICATED_SERVER, game, Path.of("target/test-classes/orepack"));
    }

    @Test
    void overworldScanListsTheExternalOreOnce() {
        // Only the one tagged biome is counted, and tin_ore is the sole entry between the two
        // 40-dash rules, so the pack's tree is not listed.
        assertTrue(TestGame.output().contains(PREFIX + "Overworld biomes checked: 1\n" + PREFIX + "-".repeat(40) + "\n"
                + PREFIX + "[OVERWORLD ORE CANDIDATE] othermod:tin_ore\n" + PREFIX + "-".repeat(40) + "\n"
                + PREFIX + "Unique external Overworld ore features found: 1\n"), TestGame.output());
    }

    @Test
    void miningBiomeScanPrintsTheAddedOreAsJson() {
        // Text before the scan's start is cut off, so the later searches only see scan output.
        String scan = TestGame.output().substring(TestGame.output().indexOf("[ORE JSON SCAN] Starting..."));
        assertTrue(scan.contains("[ORE JSON SCAN] ORE: othermod:tin_ore\n" + PREFIX + "[ORE JSON SCAN] STEP: UNDERGROUND_ORES\n"), scan);
        String json = scan.substring(scan.indexOf("JSON BEGIN: othermod:tin_ore"), scan.indexOf("JSON END: othermod:tin_ore"));
        // Each JSON line is printed after the tag with its own indentation, here four spaces
        // before the type field.
        assertTrue(json.contains("[ORE JSON SCAN] JSON:     \"type\": \"minecraft:ore\","), json);
        assertTrue(scan.contains("[ORE JSON SCAN] External ores scanned: 1\n"));
        assertEquals(1, TestGame.count("[ORE JSON SCAN] ORE: "));
    }

    @Test
    void flatGeneratorSeesTheModifiedMiningBiome() {
        ServerLevel mining = server.getLevel(EasyMiningDimensionComplete.MINING_DIMENSION);
        var biome = server.registryAccess().registryOrThrow(Registries.BIOME).getOrCreateHolder(TestGame.id("mining_biome"));
        // features() holds one list per decoration step, indexed by the step's ordinal.
        var ores = mining.getGenerator().getBiomeGenerationSettings(biome).features().get(GenerationStep.Decoration.UNDERGROUND_ORES.ordinal());
        assertTrue(ores.stream().anyMatch(ore -> ore.unwrapKey().orElseThrow().location().toString().equals("othermod:tin_ore")));
        assertEquals(1, TestGame.count("[FLAT WORLD CACHE FIX] Cleared cached biome generation settings."));
    }
}
