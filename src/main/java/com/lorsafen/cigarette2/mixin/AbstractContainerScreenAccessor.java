/*
 * Exposes the screen's hoveredSlot field through a getter generated by Mixin.
 */
package com.lorsafen.cigarette2.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
	/**
	 * The string names the target field, so the method name can carry the mod prefix.
	 */
	@Accessor("hoveredSlot")
	Slot cigarette2$getHoveredSlot();
}
