package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: the text colours the mod names. */
public enum ChatFormatting {
    GRAY,
    DARK_GRAY,
    GOLD
}
