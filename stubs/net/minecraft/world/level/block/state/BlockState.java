package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockState: a block and its age (the one property the mod reads). */
public record BlockState(Block block, int age) {
    public Block m_60734_() {
        return block;
    }

    @Override
    public String toString() {
        return block == null ? "air" : block + (block.hasAge() ? " age " + age : "");
    }
}
