package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: 36 slots (0 is the selected hotbar slot) and the off hand. */
public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;
    public int changes;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** Tops up matching stacks, then takes a free slot; false when some of the stack does not fit. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!stack.m_41619_() && ItemStack.same(slot, stack) && slot.count() < slot.maxStackSize()) {
                int moved = Math.min(stack.count(), slot.maxStackSize() - slot.count());
                slot.addCount(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_255036_(stack.count());
                stack.m_41774_(stack.count());
            }
        }
        m_6596_();
        return stack.m_41619_();
    }

    public void m_6596_() {
        changes++;
    }
}
