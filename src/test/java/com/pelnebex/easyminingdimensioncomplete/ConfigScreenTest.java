/*
 * Starts a client in a fresh game folder, opens the mod's config screen and expects its text to be
 * the seven settings in this order, each at its default of true.
 */
package com.pelnebex.easyminingdimensioncomplete;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @Test
    void clientConfigScreenListsTheSevenSettings(@TempDir Path game) throws Exception {
        // lines() returns the text the screen holds, so nothing has to be drawn.
        List<String> lines = TestGame.start(Dist.CLIENT, game).openConfigScreen(EasyMiningDimensionComplete.MOD_ID).lines();

        assertEquals(List.of(
                "Enable AdLods Compatibility: true",
                "Add Mining Dimension to AdLods: true",
                "Create AdLods Backup: true",
                "Allow Passive Animals: true",
                "Block Hostile Mobs: true",
                "Block Villagers: true",
                "Block Wandering Traders: true"
        ), lines);
    }
}
