package net.minecraft.world.level.block;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's CropBlock: ages 0 to 7, stands on farmland, picks as its seed. */
public class CropBlock extends Block {
    public CropBlock(Properties properties) {
        super(properties);
    }

    protected ItemLike m_6404_() {
        return null;
    }

    public int m_52305_(BlockState state) {
        return state.age();
    }

    public boolean m_52307_(BlockState state) {
        return m_52305_(state) >= 7;
    }

    /** One growth step (a random tick that grows, or bone meal's least). */
    public BlockState grown(BlockState state) {
        return new BlockState(this, Math.min(7, m_52305_(state) + 1));
    }

    @Override
    public boolean hasAge() {
        return true;
    }

    @Override
    public boolean maySurviveOn(BlockState below) {
        return below.m_60734_() == Blocks.FARMLAND_BLOCK;
    }

    @Override
    public ItemStack pickStack(BlockState state) {
        return m_6404_() == null ? ItemStack.f_41583_ : new ItemStack(m_6404_());
    }
}
