package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's SlotAccess: reads and replaces one stack (the carried one on a click). */
public interface SlotAccess {
    ItemStack read();

    void write(ItemStack stack);
}
