package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's ParticleTypes: the lighter's sparks and the three exhaled smoke layers. */
public final class ParticleTypes {
    /**
     * Only four types exist in this stub, while Minecraft's ParticleTypes registers many more.
     */
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123755_ = register("smoke");
    public static final SimpleParticleType f_123796_ = register("poof");
    public static final SimpleParticleType f_123759_ = register("cloud");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.put("minecraft:" + name, type);
        return type;
    }
}
