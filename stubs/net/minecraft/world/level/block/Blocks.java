package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the console name. */
public final class Blocks {
    public static final Block f_50034_ = register("grass", new Block(new Properties().m_60910_().m_60966_()));
    public static final Block f_50359_ = register("tall_grass", new Block(new Properties().m_60910_().m_60966_()));
    public static final Block f_50092_ = register("wheat", new CropBlock(new Properties().m_60910_().m_60977_().m_60966_()));
    /**
     * Farmland is a plain full cube here; Minecraft's farmland is fifteen sixteenths tall and can
     * turn back to dirt.
     */
    public static final Block FARMLAND_BLOCK = register("farmland", new Block(new Properties()));
    public static final Block STONE_BLOCK = register("stone", new Block(new Properties()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.put("minecraft:" + name, block);
        return block;
    }
}
