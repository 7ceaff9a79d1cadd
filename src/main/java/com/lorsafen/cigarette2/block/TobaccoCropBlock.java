package com.lorsafen.cigarette2.block;

import com.lorsafen.cigarette2.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A crop whose outline grows in three steps and which, once fully grown, can be harvested in
 * place by using it.
 */
public final class TobaccoCropBlock extends CropBlock {
    /**
     * Coordinates are in block units. SMALL is half a block wide and 0.30 tall, MEDIUM is 0.66
     * tall, and MATURE nearly fills the block.
     */
    private static final VoxelShape SMALL = Shapes.m_83048_(0.25, 0.0, 0.25, 0.75, 0.30, 0.75);
    private static final VoxelShape MEDIUM = Shapes.m_83048_(0.10, 0.0, 0.10, 0.90, 0.66, 0.90);
    private static final VoxelShape MATURE = Shapes.m_83048_(0.02, 0.0, 0.02, 0.98, 0.98, 0.98);

    public TobaccoCropBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50092_)
                .m_60910_()
                .m_60977_()
                .m_60966_());
    }

    @Override
    protected ItemLike m_6404_() {
        return ModItems.TOBACCO_SEEDS.get();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Ages up to 2 use SMALL, 3 to 5 use MEDIUM, and anything higher uses MATURE.
        int age = m_52305_(state);
        if (age <= 2) {
            return SMALL;
        }
        if (age <= 5) {
            return MEDIUM;
        }
        return MATURE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Until the crop is fully grown the interaction passes, so whatever the player holds is used
        // normally.
        if (!m_52307_(state)) {
            return InteractionResult.PASS;
        }

        // The world change and both drops happen only on the server. The result below is
        // built from the same client-side flag, so both sides agree.
        if (!level.f_46443_) {
            level.m_46953_(pos, false, player);
            // The leaf stack size is 1 plus a random 0 or 1, so it is never empty; the seed stack
            // below is always one.
            m_49840_(level, pos, new ItemStack(ModItems.FRESH_TOBACCO_LEAF.get(), 1 + level.f_46441_.m_188503_(2)));
            m_49840_(level, pos, new ItemStack(ModItems.TOBACCO_SEEDS.get()));
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }
}
