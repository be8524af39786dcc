// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: fills one creative tab.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> contents;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<Item> contents) {
        this.tabKey = tabKey;
        this.contents = contents;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    /**
     * Duplicates are kept here; the game's tab builder throws on one.
     */
    public void accept(Item item) { contents.add(item); }
}
