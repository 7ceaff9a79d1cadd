/*
 * Declares the mod's five items in a deferred register under cigarette2. The tobacco seeds place
 * the tobacco crop block, both leaves are plain items, and the cigarette and the pack use their
 * own item classes. Each entry is a supplier, so nothing is built until item registration runs.
 */
package com.lorsafen.cigarette2.registry;

import com.lorsafen.cigarette2.item.PachkaSigaretItem;
import com.lorsafen.cigarette2.item.SigaretaItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "cigarette2");

    public static final RegistryObject<Item> TOBACCO_SEEDS = ITEMS.register(
            "tobacco_seeds",
            () -> new ItemNameBlockItem(ModBlocks.TOBACCO_CROP.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> FRESH_TOBACCO_LEAF = ITEMS.register(
            "fresh_tobacco_leaf",
            () -> new Item(new Item.Properties())
    );

    public static final RegistryObject<Item> DRIED_TOBACCO_LEAF = ITEMS.register(
            "dried_tobacco_leaf",
            () -> new Item(new Item.Properties())
    );

    public static final RegistryObject<Item> SIGARETA = ITEMS.register(
            "sigareta",
            () -> new SigaretaItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> PACHKA_SIGARET = ITEMS.register(
            "pachka_sigaret",
            () -> new PachkaSigaretItem(new Item.Properties().m_41487_(1))
    );

    private ModItems() {}
}
