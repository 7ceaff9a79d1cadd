package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvents: the vanilla click the pack plays. */
public final class SoundEvents {
    public static final SoundEvent f_12019_ = SoundEvent.m_262824_(new ResourceLocation("ui.button.click"));

    private SoundEvents() {
    }
}
