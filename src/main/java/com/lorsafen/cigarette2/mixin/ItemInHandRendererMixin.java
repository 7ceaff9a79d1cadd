/*
 * Hooks the first-person hand renderer in two places. It offsets each rendered arm's pose by the
 * stress hand shake. It also makes a SIGARETA or PACHKA_SIGARET stack that is replaced by another
 * stack of the same item swap in at once, without the re-equip animation.
 */
package com.lorsafen.cigarette2.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorsafen.cigarette2.client.StressClientEffects;
import com.lorsafen.cigarette2.registry.ModItems;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {
	/**
	 * Running just after pushPose places the shake inside this arm's own pose entry, so it moves
	 * only the hand being drawn.
	 */
	@Inject(
		method = "submitArmWithItem",
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER)
	)
	private void cigarette2$shakeHand(AbstractClientPlayer player, float partialTick, float xRot, InteractionHand hand, float swing, ItemStack stack, float equipProgress, PoseStack pose, SubmitNodeCollector nodeCollector, int light, CallbackInfo ci) {
		StressClientEffects.applyHand(pose, hand, partialTick);
	}

	/**
	 * Returning true for a same-item pair makes the renderer show the new stack at once. Changes
	 * to the stack's state alone then do not replay the equip motion.
	 */
	@Inject(method = "shouldInstantlyReplaceVisibleItem", at = @At("HEAD"), cancellable = true)
	private void cigarette2$ignoreStateOnlyReequip(ItemStack oldStack, ItemStack newStack, CallbackInfoReturnable<Boolean> cir) {
		if (oldStack.is((Item) ModItems.SIGARETA.get()) && newStack.is((Item) ModItems.SIGARETA.get())) {
			cir.setReturnValue(true);
		}
		// Mixed pairs, such as SIGARETA to PACHKA_SIGARET, match neither check and fall through to
		// the normal logic.
		if (oldStack.is((Item) ModItems.PACHKA_SIGARET.get()) && newStack.is((Item) ModItems.PACHKA_SIGARET.get())) {
			cir.setReturnValue(true);
		}
	}
}
