package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/** Stand-in for Minecraft's Particle: position, motion, age and colour, ticked by the engine until removed. */
public abstract class Particle {
    protected final ClientLevel level;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_172258_ = 0.98F;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // This stub gives a fixed 20-tick lifetime and keeps the given velocity exactly, while
        // Minecraft randomises the lifetime and jitters the speed.
        this.f_107225_ = 20;
    }

    /** The plain tick: age, fall by gravity, move, slow by friction. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04D * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /** Without physics (or blocks to hit here) the particle simply moves. */
    public void m_6257_(double dx, double dy, double dz) {
        // f_107219_ is ignored here, whereas Minecraft clips this motion against blocks when it is
        // set.
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public abstract ParticleRenderType m_7556_();

    @Override
    public String toString() {
        return String.format("at (%.3f, %.4f, %.3f) age %d/%d alpha %.2f", f_107212_, f_107213_, f_107214_, f_107224_, f_107225_, f_107230_);
    }
}
