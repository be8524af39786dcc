/*
 * Checks how the mod adds the mining dimension to AdLods deposit whitelists under the game's
 * config folder. Five deposit files are written before one dedicated server starts. The three
 * tests then read them back, reload configs, flip settings and move folders. All of them work on
 * the same temporary folder, server and files, so each relies on what the earlier ones left
 * behind, which is why their order is fixed.
 */
package com.pelnebex.easyminingdimensioncomplete;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdLodsCompatibilityTest {
    static final String MINING = "easyminingdimensioncomplete:mining_dimension";
    @TempDir
    static Path game;
    static Path config;
    static Server server;

    /**
     * Builds deposit text with each entry on its own indented line and the closing angle bracket
     * on a line of its own. Expected and written files are compared as exact strings, so both
     * sides are built with this.
     */
    static String deposit(String... entries) {
        return "deposit {\n    Dimensions {\n        S:whiteList <\n" + String.join("", Stream.of(entries).map(entry -> "            " + entry + "\n").toList())
                + "         >\n    }\n}\n";
    }

    static Path write(String path, String text) throws IOException {
        Path file = config.resolve(path);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    /**
     * Only direct children of the config folder whose names start with adlods-backup- count as
     * backups.
     */
    static List<Path> backups() throws IOException {
        try (Stream<Path> folders = Files.list(config)) {
            return folders.filter(folder -> folder.getFileName().toString().startsWith("adlods-backup-")).toList();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        config = game.resolve("config");
        write("adlods/Deposits/iron.cfg", deposit("minecraft:overworld"));
        write("adlods/Deposits/gold.cfg", deposit("minecraft:overworld", MINING));
        // Tin already names the mining dimension, but the replace moves the closing bracket onto
        // that entry's line. The first test expects this file rewritten into the usual layout and
        // counted as updated.
        write("adlods/Deposits/tin.cfg", deposit("minecraft:overworld", MINING + ">").replace("\n         >\n", "\n"));
        // Quartz whitelists only the Nether, so it must stay untouched and be reported as skipped.
        write("adlods/Deposits/quartz.cfg", deposit("minecraft:the_nether"));
        write("adlods/Deposits/ores/copper.cfg", deposit("minecraft:overworld"));
        // The server starts only after the files exist, because the first test expects them edited
        // without any reload.
        server = TestGame.start(Dist.DEDICATED_SERVER, game);
    }

    @Test
    @Order(1)
    void startAddsTheMiningDimensionOnceAfterOneBackup() throws Exception {
        Path deposits = config.resolve("adlods/Deposits");
        String added = deposit("minecraft:overworld", MINING);
        for (String file : List.of("iron.cfg", "ores/copper.cfg", "tin.cfg", "gold.cfg")) {
            assertEquals(added, Files.readString(deposits.resolve(file)), file);
        }
        assertEquals(deposit("minecraft:the_nether"), Files.readString(deposits.resolve("quartz.cfg")));
        // Iron, copper and tin make the three updated files, gold the compatible one and quartz
        // the skipped one.
        assertEquals(1, TestGame.count("Updated: 3, already compatible: 1, skipped: 1"));

        assertEquals(1, backups().size());
        assertEquals(deposit("minecraft:overworld"), Files.readString(backups().get(0).resolve("Deposits/iron.cfg")));
        assertTrue(Files.exists(config.resolve("adlods/.easyminingdimensioncomplete-backup-created")));

        // With the marker file present, a reload makes no second backup and leaves the edited
        // files as they are.
        server.reloadConfigs();
        assertEquals(1, backups().size());
        assertEquals(added, Files.readString(deposits.resolve("tin.cfg")));
    }

    @Test
    @Order(2)
    void switchesOffLeaveFilesAndBackupsAlone() throws Exception {
        TestGame.setConfig(server, "enableAdLodsCompatibility = false");
        // Lead.cfg is written while compatibility is off, then checked after adding is switched
        // off as well; neither reload may edit it.
        Path file = write("adlods/Deposits/lead.cfg", deposit("minecraft:overworld"));
        server.reloadConfigs();
        TestGame.setConfig(server, "enableAdLodsCompatibility = true", "addMiningDimensionToAdLods = false");
        assertEquals(deposit("minecraft:overworld"), Files.readString(file));

        // Deleting the marker would allow a new backup, so an unchanged count shows
        // createAdLodsBackup = false is obeyed while the file is still edited.
        Files.delete(config.resolve("adlods/.easyminingdimensioncomplete-backup-created"));
        TestGame.setConfig(server, "addMiningDimensionToAdLods = true", "createAdLodsBackup = false");
        assertEquals(deposit("minecraft:overworld", MINING), Files.readString(file));
        assertEquals(1, backups().size());
    }

    @Test
    @Order(3)
    void adLodsFolderIsFoundInAnyCaseAndItsAbsenceIsOnlyLogged() throws Exception {
        Files.move(config.resolve("adlods"), game.resolve("adlods"));
        server.reloadConfigs();
        assertEquals(1, TestGame.count("AdLods configuration folder was not found."));

        // The folder comes back as AdLods with a lowercase deposits subfolder, and the new zinc
        // file must still be edited.
        Files.move(game.resolve("adlods"), config.resolve("AdLods"));
        Files.move(config.resolve("AdLods/Deposits"), config.resolve("AdLods/deposits"));
        Path file = write("AdLods/deposits/zinc.cfg", deposit("minecraft:overworld"));
        server.reloadConfigs();
        assertEquals(deposit("minecraft:overworld", MINING), Files.readString(file));
    }
}
