// Stand-in for Minecraft's CreativeModeTab: known here only by its key in CreativeModeTabs.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
