package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Block: a full cube that does nothing when used, unless a subclass says otherwise. */
public class Block extends BlockBehaviour {
    private static final VoxelShape FULL = Shapes.m_83048_(0, 0, 0, 1, 1, 1);

    public Block(Properties properties) {
        super(properties);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FULL;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Drops the stack as an item entity at the block's centre, on the server. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (!level.f_46443_ && !stack.m_41619_()) {
            level.m_7967_(new ItemEntity(level, pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D, stack));
        }
    }

    public BlockState defaultState() {
        return new BlockState(this, 0);
    }

    public boolean hasAge() {
        return false;
    }

    public boolean maySurviveOn(BlockState below) {
        return below.m_60734_() != null;
    }

    /** The stack the pick-block key gives; none for a plain block. */
    public ItemStack pickStack(BlockState state) {
        return ItemStack.f_41583_;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.key(this));
    }
}
