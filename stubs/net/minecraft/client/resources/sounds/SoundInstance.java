package net.minecraft.client.resources.sounds;

/** Stand-in for Minecraft's SoundInstance: a sound the client plays. */
public interface SoundInstance {
    enum Attenuation {
        NONE,
        LINEAR
    }
}
