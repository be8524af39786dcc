// Stand-in for Minecraft's Screen: not drawn; the lines of text it would show.
package net.minecraft.client.gui.screens;

import java.util.*;

public abstract class Screen {
    protected final List<String> lines = new ArrayList<>();

    public List<String> lines() { return lines; }
}
