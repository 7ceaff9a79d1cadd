package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Items: the vanilla items the mod and the console name. */
public final class Items {
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().uses(64)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.put("minecraft:" + name, item);
        return item;
    }
}
