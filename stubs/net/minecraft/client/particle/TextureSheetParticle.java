package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's TextureSheetParticle: a quad of a size showing one sprite. */
public abstract class TextureSheetParticle extends Particle {
    /**
     * The quad size is fixed here, while Minecraft randomises it.
     */
    protected float f_107663_ = 0.1F;
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void m_108339_(SpriteSet sprites) {
        if (!isRemoved()) {
            sprite = sprites.byAge(f_107224_, f_107225_);
        }
    }
}
