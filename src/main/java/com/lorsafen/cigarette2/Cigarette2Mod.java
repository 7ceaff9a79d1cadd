/*
 * Wires the mod together at load: the constructor attaches the block, item, creative tab, sound
 * and particle registers to the mod event bus, sets up networking, and subscribes this instance to
 * the game event bus so onGrassBroken receives block breaks.
 */
package com.lorsafen.cigarette2;

import com.lorsafen.cigarette2.network.ModNetwork;
import com.lorsafen.cigarette2.registry.ModBlocks;
import com.lorsafen.cigarette2.registry.ModCreativeTabs;
import com.lorsafen.cigarette2.registry.ModItems;
import com.lorsafen.cigarette2.registry.ModParticles;
import com.lorsafen.cigarette2.registry.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Cigarette2Mod.MOD_ID)
public final class Cigarette2Mod {
    public static final String MOD_ID = "cigarette2";
    /**
     * Compared with one random draw per qualifying break, so the draw must come out below 0.0625
     * for a seed to drop.
     */
    private static final float TOBACCO_SEED_FROM_GRASS_CHANCE = 1.0F / 16.0F;

    public Cigarette2Mod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);

        ModNetwork.register();
        // Registering the instance rather than the class is what lets the non-static onGrassBroken
        // receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onGrassBroken(BlockEvent.BreakEvent event) {
        // Client-side breaks are skipped so the drop is spawned once, by the server, and the break
        // is also ignored whenever event.getPlayer().m_7500_() is true.
        if (!(event.getLevel() instanceof ServerLevel level) || event.getPlayer().m_7500_()) {
            return;
        }

        Block block = event.getState().m_60734_();
        if ((block == Blocks.f_50034_ || block == Blocks.f_50359_)
                && level.f_46441_.m_188501_() < TOBACCO_SEED_FROM_GRASS_CHANCE) {
            // The seed is popped at the broken block's position; the event itself is left
            // uncancelled.
            Block.m_49840_(level, event.getPos(), new ItemStack(ModItems.TOBACCO_SEEDS.get()));
        }
    }
}
