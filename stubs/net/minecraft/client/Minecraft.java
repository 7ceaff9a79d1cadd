package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;

/** Stand-in for Minecraft's client: its player, level, options, screen, camera, sounds, particles and window. */
public class Minecraft {
    /** Every line the game has shown (messages, sounds, drops, warnings), in order. */
    public static final List<String> SHOWN = new ArrayList<>();
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    /**
     * Fixed at 320 by 180 GUI pixels; Minecraft works out the scaled size from the window and the
     * GUI scale.
     */
    private final Window window = new Window(320, 180);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static void show(String line) {
        SHOWN.add(line);
        System.out.println(line);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public Window m_91268_() {
        return window;
    }
}
