// Stand-in for Minecraft's UseOnContext (the game keeps position and face in a hit result).
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public record UseOnContext(Level getLevel, @Nullable Player getPlayer, InteractionHand getHand, ItemStack getItemInHand, BlockPos getClickedPos, Direction getClickedFace) {
}
