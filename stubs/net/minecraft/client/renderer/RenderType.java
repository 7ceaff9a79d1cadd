package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderType; nothing is drawn. */
public class RenderType {
}
