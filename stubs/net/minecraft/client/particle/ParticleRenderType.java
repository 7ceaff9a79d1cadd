package net.minecraft.client.particle;

/** Stand-in for Minecraft's ParticleRenderType. */
public class ParticleRenderType {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();
}
