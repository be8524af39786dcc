// Stand-in for Minecraft's ItemStack: an item, a count and the damage taken.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;

public final class ItemStack {
    private final Item item;
    private int count = 1;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public int getDamageValue() { return damage; }
    public int getMaxDamage() { return item.maxDamage; }

    /** A damageable stack that reaches its durability breaks: one item of it is used up. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (getMaxDamage() > 0 && (damage += amount) >= getMaxDamage()) {
            count--;
        }
    }
}
