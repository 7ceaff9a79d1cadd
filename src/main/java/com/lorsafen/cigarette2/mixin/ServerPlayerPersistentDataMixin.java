/*
 * Gives every server player its own CompoundTag, exposed through StressPersistentData. It writes
 * the tag after the player's normal save data and merges it back in on load.
 */
package com.lorsafen.cigarette2.mixin;

import com.lorsafen.cigarette2.stress.StressPersistentData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerPersistentDataMixin implements StressPersistentData {
	/**
	 * The tag is final and created with the player, so callers edit this one tag in place.
	 */
	@Unique
	private final CompoundTag cigarette2$persistentData = new CompoundTag();

	@Override
	public CompoundTag cigarette2$getPersistentData() {
		return this.cigarette2$persistentData;
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void cigarette2$save(ValueOutput output, CallbackInfo ci) {
		// An empty tag is skipped, so players without data get no Cigarette2Data entry.
		if (!this.cigarette2$persistentData.isEmpty()) {
			output.store("Cigarette2Data", CompoundTag.CODEC, this.cigarette2$persistentData.copy());
		}
	}

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void cigarette2$load(ValueInput input, CallbackInfo ci) {
		// Merge copies the saved keys into the existing final tag instead of replacing it. A
		// missing entry leaves the tag unchanged.
		input.read("Cigarette2Data", CompoundTag.CODEC).ifPresent(this.cigarette2$persistentData::merge);
	}
}
