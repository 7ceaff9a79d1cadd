package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Slot: one inventory index. */
public class Slot {
    public final Inventory container;
    /**
     * Indexes the inventory array here, whereas the game's Slot keeps that index in a separate
     * field.
     */
    public final int index;

    public Slot(Inventory container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack m_7993_() {
        return container.items[index];
    }

    public void put(ItemStack stack) {
        container.items[index] = stack;
        m_6654_();
    }

    public void m_6654_() {
        container.m_6596_();
    }
}
