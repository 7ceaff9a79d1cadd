/*
 * Registers six sound events in the cigarette2 namespace, each built by the same helper from one
 * id. The id serves both as the registry name and as the sound's location, so each one must match
 * a sound definition the game loads for this namespace.
 */
package com.lorsafen.cigarette2.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "cigarette2");

    public static final RegistryObject<SoundEvent> LIGHTER = register("lighter");
    public static final RegistryObject<SoundEvent> INHALE = register("inhale");
    public static final RegistryObject<SoundEvent> EXHALE = register("exhale");
    public static final RegistryObject<SoundEvent> HEARTBEAT = register("heartbeat");
    public static final RegistryObject<SoundEvent> HEAVY_BREATHING = register("heavy_breathing");
    public static final RegistryObject<SoundEvent> PACK_TOGGLE = register("pack_toggle");

    private ModSounds() {}

    /**
     * location is built at once, but SoundEvent.m_262824_ runs only inside the supplier, when the
     * register fires.
     */
    private static RegistryObject<SoundEvent> register(String id) {
        ResourceLocation location = new ResourceLocation("cigarette2", id);
        return SOUND_EVENTS.register(id, () -> SoundEvent.m_262824_(location));
    }
}
