// Stand-in for FML's FMLPaths: the config folder of the game folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR;

    private Path absolute;

    public static void loadAbsolutePaths(Path gameDir) throws IOException {
        CONFIGDIR.absolute = Files.createDirectories(gameDir.resolve("config").toAbsolutePath().normalize());
    }

    public Path get() { return absolute; }
}
