package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's BlockHitResult: the block in sight. */
public record BlockHitResult(BlockPos pos) {
}
