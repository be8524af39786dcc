/*
 * Starts one dedicated server in a temporary folder and checks what loading leaves behind. That
 * covers registry entries, creative tab contents, the default common config file with its reload,
 * and the log lines naming detected ore mods. The three tests share that server, and one of them
 * sets blockVillagers to false in the config file, which stays so for the rest of the class.
 */
package com.pelnebex.easyminingdimensioncomplete;

import static com.pelnebex.easyminingdimensioncomplete.TestGame.id;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

class LoadingTest {
    @TempDir
    static Path game;
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        server = TestGame.start(Dist.DEDICATED_SERVER, game);
    }

    @Test
    void registersPortalIgniterAndModifierCodecAndListsIgniterInToolsTabOnly() {
        assertInstanceOf(MiningPortalBlock.class, server.registryAccess().registryOrThrow(Registries.BLOCK).get(id("mining_portal")));
        Item igniter = server.registryAccess().registryOrThrow(Registries.ITEM).get(id("mining_portal_igniter"));
        // A maximum damage of 64 gives 64 portals per igniter, since each lit portal costs one
        // point.
        assertEquals(64, new ItemStack(igniter).getMaxDamage());
        assertSame(MiningOreBiomeModifier.CODEC,
                server.registryAccess().registryOrThrow(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).get(id("mining_ore_modifier")));

        assertEquals(List.of(igniter), server.creativeTab(CreativeModeTabs.TOOLS_AND_UTILITIES));
        // The three other tabs checked here must stay empty.
        for (var tab : List.of(CreativeModeTabs.BUILDING_BLOCKS, CreativeModeTabs.COMBAT, CreativeModeTabs.INGREDIENTS)) {
            assertEquals(List.of(), server.creativeTab(tab));
        }
    }

    @Test
    void writesDefaultConfigAndReadsChangedValueAfterReload() throws Exception {
        String toml = Files.readString(game.resolve("config/easyminingdimensioncomplete-common.toml"));
        // (?s) lets .* cross line breaks, so this only asks that [adlods] comes before [entities]
        // and that both named keys are true.
        assertTrue(toml.matches("(?s)\\[adlods].*enableAdLodsCompatibility = true.*\\[entities].*blockWanderingTraders = true.*"), toml);
        // Splitting yields one more piece than there are matches, so exactly seven settings must
        // read true.
        assertEquals(7, toml.split(" = true").length - 1, toml);

        TestGame.setConfig(server, "blockVillagers = false");
        assertFalse(ModConfig.BLOCK_VILLAGERS.get());
    }

    @Test
    void reportsOnlyTheListedOreModsThatAreInstalled() {
        assertEquals(1, TestGame.count("Detected: Mekanism (mekanism)"));
        assertEquals(1, TestGame.count("Detected: Thermal Series (thermal)"));
        // Two detections in all means no other listed ore mod was reported.
        assertEquals(2, TestGame.count("Detected: "));
    }
}
