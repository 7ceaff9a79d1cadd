package net.minecraft.core.particles;

/** Stand-in for Minecraft's SimpleParticleType: a type that is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
    }

    @Override
    public ParticleType<?> type() {
        return this;
    }
}
