package com.lorsafen.cigarette2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** A new world of the stand-in game for one test, driven by console actions. */
public final class Game {
    public final Main main = new Main(1L);

    private Game() {
        Minecraft.SHOWN.clear();
    }

    public static Game start(String... actions) {
        return new Game().run(actions);
    }

    public Game run(String... actions) {
        for (String action : actions) {
            main.run(action);
        }
        return this;
    }

    /** Whether some line shown since the last clear contains the text. */
    public boolean shown(String text) {
        return Minecraft.SHOWN.stream().anyMatch(line -> line.contains(text));
    }

    public void clearShown() {
        Minecraft.SHOWN.clear();
    }

    public ServerPlayer player() {
        return main.player;
    }

    public ItemStack mainHand() {
        return main.player.m_21205_();
    }

    public ItemStack offHand() {
        return main.player.m_21206_();
    }
}
