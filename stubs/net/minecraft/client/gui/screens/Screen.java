package net.minecraft.client.gui.screens;

/** Stand-in for Minecraft's Screen: whatever screen is open. */
public class Screen {
}
