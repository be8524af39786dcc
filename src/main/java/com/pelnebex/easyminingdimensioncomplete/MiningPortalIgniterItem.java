package com.pelnebex.easyminingdimensioncomplete;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Lights a mining portal in the crying obsidian frame next to the clicked block.
 */
public final class MiningPortalIgniterItem extends Item {
    public MiningPortalIgniterItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Each lit portal costs one durability. Without a player, as from a dispenser, nothing wears.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();

        if (!MiningPortalHelper.tryCreatePortal(level, context.getClickedPos(), context.getClickedFace())) {
            return InteractionResult.PASS;
        }

        if (context.getPlayer() != null) {
            context.getItemInHand().hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
        }

        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
