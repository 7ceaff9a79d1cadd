/*
 * A smoke puff that rises straight up at no less than a minimum speed and fades out linearly over
 * a randomized lifetime. The Provider builds each puff with the sprite set it was given, and every
 * puff it builds shares that set.
 */
package com.lorsafen.cigarette2.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class CigaretteSmokeParticle extends TextureSheetParticle {
    /**
     * This floor applies both at spawn and on every tick, so a requested upward speed of 0.002
     * becomes 0.0035.
     */
    private static final double MIN_UPWARD_SPEED = 0.0035D;
    private final SpriteSet sprites;

    /**
     * The incoming horizontal velocities are ignored, so a puff never drifts sideways however it
     * was spawned.
     */
    private CigaretteSmokeParticle(ClientLevel world, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(world, x, y, z, 0.0D, Math.max(MIN_UPWARD_SPEED, yd), 0.0D);
        this.sprites = sprites;
        this.f_107219_ = false;
        this.f_107226_ = 0.0F;
        this.f_172258_ = 1.0F;
        this.f_107215_ = 0.0D;
        this.f_107216_ = Math.max(MIN_UPWARD_SPEED, yd);
        this.f_107217_ = 0.0D;
        // The lifetime is 34 plus a random draw bounded by 13.
        this.f_107225_ = 34 + this.f_107223_.m_188503_(13);
        this.f_107663_ = 0.045F + this.f_107223_.m_188501_() * 0.012F;
        this.f_107227_ = 0.82F;
        this.f_107228_ = 0.82F;
        this.f_107229_ = 0.82F;
        // This starting value must match the 0.72 in the fade formula in the tick, or the puff
        // jumps in opacity on its first tick.
        this.f_107230_ = 0.72F;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The post-increment compares the old value, so removal happens on the tick that value
        // reaches the lifetime.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Rise straight up, never slower than the minimum speed.
        this.f_107215_ = 0.0D;
        // The vertical speed is floored again each tick before the move, so it cannot fall below
        // the minimum even if it was lowered elsewhere.
        this.f_107216_ = Math.max(MIN_UPWARD_SPEED, this.f_107216_);
        this.f_107217_ = 0.0D;
        this.m_6257_(0.0D, this.f_107216_, 0.0D);
        // The float cast keeps the ratio from being truncated to 0 by integer division. With a
        // lifetime of 40 at age 20, opacity is 0.72 * 0.5 = 0.36, and it reaches 0 at the
        // lifetime.
        this.f_107230_ = 0.72F * (1.0F - (float) this.f_107224_ / this.f_107225_);
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xd, double yd, double zd) {
            return new CigaretteSmokeParticle(world, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
