package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's ParticleType. */
public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * Vanilla ParticleType keeps Object's toString.
     */
    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.PARTICLE_TYPES.key(this));
    }
}
