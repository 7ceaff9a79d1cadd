package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Stand-in for Minecraft's AbstractTickableSoundInstance: a sound ticked each client tick until it stops itself. */
public abstract class AbstractTickableSoundInstance implements SoundInstance {
    public final SoundEvent sound;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;
    private boolean stopped;

    /**
     * The source and random are ignored here, while Minecraft's sound instance stores both.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    public abstract void m_7788_();

    public boolean m_7801_() {
        return stopped;
    }

    protected final void m_119609_() {
        stopped = true;
    }

    public float volume() {
        return f_119573_;
    }

    @Override
    public String toString() {
        return String.format("%s volume %.2f%s", sound, f_119573_, f_119578_ ? " looping" : "");
    }
}
