package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos. */
public record BlockPos(int x, int y, int z) {
    public BlockPos offsetUp() {
        return new BlockPos(x, y + 1, z);
    }
}
