/*
 * Starts a server for a test class after routing System.out through a stream that writes each byte
 * to the previous console and to one static buffer, which is never cleared. output and count read
 * that buffer, so they see everything written since the first start in the JVM. setConfig edits
 * the common TOML file in place, then asks the server to reload.
 */
package com.pelnebex.easyminingdimensioncomplete;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;
import standin.Server;

/**
 * Starts the stand-in server for a test class (the game loads once per JVM) and keeps what it printed.
 */
final class TestGame {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

    private TestGame() {
    }

    static Server start(Dist dist, Path gameDir, Path... dataPacks) throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                OUTPUT.write(b);
            }
        }, true));
        return Server.start(dist, gameDir, dataPacks);
    }

    static String output() {
        return OUTPUT.toString();
    }

    static int count(String text) {
        // The -1 limit keeps trailing empty pieces, so pieces minus one is the number of
        // non-overlapping matches, even at the very end. Splitting "ab ab" on "ab" gives three
        // pieces, which counts as 2.
        return output().split(Pattern.quote(text), -1).length - 1;
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(EasyMiningDimensionComplete.MOD_ID, path);
    }

    /**
     * Writes settings such as "blockVillagers = false" into the config file, then reloads it.
     */
    static void setConfig(Server server, String... settings) throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve("easyminingdimensioncomplete-common.toml");
        String toml = Files.readString(file);

        for (String setting : settings) {
            // The key is the text before the first space, and every "key = word" is replaced by
            // the whole setting.
            toml = toml.replaceAll(setting.split(" ")[0] + " = \\w+", setting);
        }

        Files.writeString(file, toml);
        server.reloadConfigs();
    }
}
