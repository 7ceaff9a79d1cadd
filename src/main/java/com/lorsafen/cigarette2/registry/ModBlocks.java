/*
 * Holds the mod's deferred block register in the cigarette2 namespace with a single entry, the
 * tobacco crop.
 */
package com.lorsafen.cigarette2.registry;

import com.lorsafen.cigarette2.block.TobaccoCropBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "cigarette2");

    /**
     * ModItems.TOBACCO_SEEDS resolves this entry inside its own supplier, so blocks must be
     * registered before items.
     */
    public static final RegistryObject<Block> TOBACCO_CROP = BLOCKS.register(
            "tobacco_crop",
            TobaccoCropBlock::new
    );

    private ModBlocks() {}
}
