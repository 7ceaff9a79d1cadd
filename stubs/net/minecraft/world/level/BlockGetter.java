package net.minecraft.world.level;

/** Stand-in for Minecraft's BlockGetter: what a shape is asked in. */
public interface BlockGetter {
}
