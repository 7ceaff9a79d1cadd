/*
 * Adds a stress-driven shake to the camera after each update. It asks StressClientEffects for yaw,
 * pitch and roll offsets at the current partial tick and adds them to the rotation the camera has
 * just computed.
 */
package com.lorsafen.cigarette2.mixin;

import com.lorsafen.cigarette2.client.StressClientEffects;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {
	@Shadow
	protected abstract void setRotation(float playerYRot, float playerXRot, float playerZRot);

	@Shadow
	public abstract float yRot();

	@Shadow
	public abstract float xRot();

	@Shadow
	private float roll;

	/**
	 * Injecting at TAIL puts the offsets on top of the final orientation, so the update's own
	 * rotation steps cannot overwrite them.
	 */
	@Inject(method = "update", at = @At("TAIL"))
	private void cigarette2$applyStressShake(DeltaTracker deltaTracker, CallbackInfo ci) {
		// No shake is applied while no world or player is loaded.
		if (Minecraft.getInstance().level == null || Minecraft.getInstance().player == null) {
			return;
		}

		Camera camera = (Camera)(Object)this;
		float partialTick = camera.getCameraEntityPartialTicks(deltaTracker);
		float[] shake = StressClientEffects.cameraShake(partialTick);
		// When all three offsets are zero, the method returns early and the rotation is left
		// untouched.
		if (shake[0] == 0.0F && shake[1] == 0.0F && shake[2] == 0.0F) {
			return;
		}
		this.setRotation(this.yRot() + shake[0], this.xRot() + shake[1], this.roll + shake[2]);
	}
}
