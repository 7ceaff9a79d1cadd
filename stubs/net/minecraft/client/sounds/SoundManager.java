package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

/** Stand-in for Minecraft's SoundManager: sounds are not heard; playing ones are ticked until they stop. */
public class SoundManager {
    public final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

    public void m_120367_(AbstractTickableSoundInstance sound) {
        sound.sound.checkDefined();
        playing.add(sound);
        Minecraft.show("loop started " + sound);
    }

    /**
     * Takes no argument, unlike the game's SoundManager tick, which is told whether the game is
     * paused.
     */
    public void tick() {
        for (AbstractTickableSoundInstance sound : List.copyOf(playing)) {
            if (!sound.m_7801_()) {
                sound.m_7788_();
            }
            if (sound.m_7801_()) {
                playing.remove(sound);
                Minecraft.show("loop stopped " + sound.sound);
            }
        }
    }
}
