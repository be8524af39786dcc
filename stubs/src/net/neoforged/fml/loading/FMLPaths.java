// Stand-in for FML's FMLPaths: the game folder and its config folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.nio.file.*;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path gameDir) throws IOException {
        for (FMLPaths path : values()) {
            path.absolute = Files.createDirectories(gameDir.resolve(path.relative).toAbsolutePath().normalize());
        }
    }

    public Path get() { return absolute; }
}
