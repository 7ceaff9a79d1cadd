package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockItem: used on a block, it places its block on top where the block may stand. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public InteractionResult placeOn(Level level, BlockPos target, Player player, ItemStack stack) {
        BlockPos above = target.offsetUp();
        // Always places above here; the game places against the clicked face and plays a sound.
        if (level.blockAt(above).m_60734_() != null || !block.maySurviveOn(level.blockAt(target))) {
            return InteractionResult.PASS;
        }
        level.setBlock(above, block.defaultState());
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
