// Stand-in for FML's ModList: the ids of the mods found.
package net.neoforged.fml;

import java.util.*;

public final class ModList {
    private static ModList instance;

    private final Set<String> modIds;

    private ModList(Collection<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    public static void of(Collection<String> modIds) { instance = new ModList(modIds); }
    public static ModList get() { return instance; }
    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
