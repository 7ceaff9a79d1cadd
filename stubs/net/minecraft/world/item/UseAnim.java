package net.minecraft.world.item;

/** Stand-in for Minecraft's UseAnim. */
public enum UseAnim {
    NONE,
    BOW
}
