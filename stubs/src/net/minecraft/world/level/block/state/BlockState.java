// Stand-in for Minecraft's BlockState: a block and the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record BlockState(Block block, Map<EnumProperty<?>, Enum<?>> values) {
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    /**
     * Only plain air counts here, while the game also counts cave air and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean hasProperty(EnumProperty<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        if (!hasProperty(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        Map<EnumProperty<?>, Enum<?>> changed = new HashMap<>(values);
        if (changed.put(property, value) == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        return new BlockState(block, Map.copyOf(changed));
    }
}
