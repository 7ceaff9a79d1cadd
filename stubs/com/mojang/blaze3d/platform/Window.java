package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's Window: its size in GUI pixels. */
public record Window(int guiScaledWidth, int guiScaledHeight) {
    public int m_85445_() {
        return guiScaledWidth;
    }
}
