package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's player inventory menu: its 36 slots, the carried stack and a click on a slot. */
public class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public ItemStack carried = ItemStack.f_41583_;
    public int broadcasts;

    public AbstractContainerMenu(Inventory inventory) {
        // Only the 36 main slots, at their inventory indices; the game's menu adds crafting,
        // armour and off-hand slots.
        for (int i = 0; i < inventory.items.length; i++) {
            slots.add(new Slot(inventory, i));
        }
    }

    public void m_38946_() {
        // Only counts calls here; the game sends changed slots to the client.
        broadcasts++;
    }

    /** A click: first the carried item's override, then the slot item's, then the plain pick up, place or swap. */
    public void click(int index, ClickAction action, Player player) {
        Slot slot = slots.get(index);
        ItemStack slotStack = slot.m_7993_();
        SlotAccess carriedAccess = new SlotAccess() {
            public ItemStack read() {
                return carried;
            }

            public void write(ItemStack stack) {
                carried = stack;
            }
        };
        if (!carried.m_41619_() && carried.m_41720_().m_142207_(carried, slot, action, player)
                || !slotStack.m_41619_() && slotStack.m_41720_().m_142305_(slotStack, carried, slot, action, player, carriedAccess)) {
            return;
        }
        int moved = action == ClickAction.PRIMARY ? carried.count() : 1;
        if (carried.m_41619_()) {
            int taken = action == ClickAction.PRIMARY ? slotStack.count() : (slotStack.count() + 1) / 2;
            carried = slotStack.m_255036_(taken);
            slotStack.m_41774_(taken);
        } else if (slotStack.m_41619_()) {
            slot.put(carried.m_255036_(moved));
            carried.m_41774_(moved);
        } else if (ItemStack.same(slotStack, carried) && slotStack.count() < slotStack.maxStackSize()) {
            moved = Math.min(moved, slotStack.maxStackSize() - slotStack.count());
            slotStack.addCount(moved);
            carried.m_41774_(moved);
        } else {
            slot.put(carried);
            carried = slotStack;
        }
        slot.m_6654_();
    }
}
