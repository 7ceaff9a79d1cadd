package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** Stand-in for Minecraft's container screen (here the inventory): its menu and the slot under the mouse. */
public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public final T menu;
    public Slot hoveredSlot;

    public AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }
}
