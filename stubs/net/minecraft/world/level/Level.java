package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Level: its side, random, game time, blocks and item entities. */
public abstract class Level implements BlockGetter {
    public static final BlockState AIR = new BlockState(null, 0);
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    public final List<ItemEntity> items = new ArrayList<>();
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = new RandomSource(seed);
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_7967_(Entity entity) {
        if (entity instanceof ItemEntity item) {
            items.add(item);
            net.minecraft.client.Minecraft.show("dropped " + item);
        }
        return true;
    }

    /**
     * Ignores drop and entity, always placing air with no loot and returning true; Minecraft's
     * Level returns false for a block already air and drops loot when drop is true.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity entity) {
        setBlock(pos, AIR);
        return true;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    public BlockState blockAt(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** One game tick: time moves on and dropped items tick; gone ones leave. */
    public void tickWorld() {
        gameTime++;
        for (ItemEntity item : List.copyOf(items)) {
            if (!item.tickItem()) {
                items.remove(item);
                net.minecraft.client.Minecraft.show("dropped item gone");
            }
        }
    }
}
