/*
 * Draws the cigarette pack item and picks a named animation for each draw. Before delegating to
 * GeckoLib, it gives the stack to the model and opens a client-render scope on the item with an
 * animation name. That name depends on the display context, on whether the pack is open, and on
 * whether the stack sits in the slot hovered in a container screen.
 */
package com.lorsafen.cigarette2.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorsafen.cigarette2.client.model.PachkaSigaretModel;
import com.lorsafen.cigarette2.item.PachkaSigaretItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class PachkaSigaretRenderer extends GeoItemRenderer<PachkaSigaretItem> {
    private final PachkaSigaretModel dynamicModel;

    public PachkaSigaretRenderer() {
        this(new PachkaSigaretModel());
    }

    private PachkaSigaretRenderer(PachkaSigaretModel model) {
        super(model);
        this.dynamicModel = model;
    }

    @Override
    public void m_108829_(
            ItemStack stack,
            ItemDisplayContext transformType,
            PoseStack poseStack,
            MultiBufferSource bufferProvider,
            int light,
            int overlay
    ) {
        this.dynamicModel.setCurrentStack(stack);
        PachkaSigaretItem.beginClientRender(animationFor(stack, transformType));
        try {
            super.m_108829_(stack, transformType, poseStack, bufferProvider, light, overlay);
        } finally {
            PachkaSigaretItem.endClientRender();
        }
    }

    /**
     * In the GUI, a hovered pack plays inventory_open. Held in first or third person, the pack's
     * open state picks idle_open or idle_close. Every other context falls back to inventory_close.
     */
    private static String animationFor(ItemStack stack, ItemDisplayContext context) {
        if (context == ItemDisplayContext.GUI) {
            return isHoveredInContainer(stack) ? "inventory_open" : "inventory_close";
        }
        if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            return PachkaSigaretItem.isOpen(stack) ? "idle_open" : "idle_close";
        }
        return "inventory_close";
    }

    private static boolean isHoveredInContainer(ItemStack renderedStack) {
        // No open screen, or a screen that is not a container, counts as not hovered.
        if (!(Minecraft.m_91087_().f_91080_ instanceof AbstractContainerScreen<?> containerScreen)) {
            return false;
        }
        Slot hoveredSlot = containerScreen.getSlotUnderMouse();
        // The comparison is by reference, so only the exact stack instance in the hovered slot
        // matches, not an equal copy.
        return hoveredSlot != null && hoveredSlot.m_7993_() == renderedStack;
    }
}
