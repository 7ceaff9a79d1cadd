/*
 * Registers a single particle type, cigarette_smoke, through a deferred register in the cigarette2
 * namespace.
 */
package com.lorsafen.cigarette2.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "cigarette2");

    public static final RegistryObject<SimpleParticleType> CIGARETTE_SMOKE = PARTICLE_TYPES.register(
            "cigarette_smoke",
            () -> new SimpleParticleType(false)
    );

    private ModParticles() {}
}
