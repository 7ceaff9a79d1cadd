package net.minecraftforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

/** Stand-in for Forge's IClientItemExtensions: an item's client hooks, asked of the item once. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };
    Map<Item, IClientItemExtensions> EXTENSIONS = new HashMap<>();

    /** The custom item renderer, or null for an item drawn the plain way. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    static IClientItemExtensions of(Item item) {
        return EXTENSIONS.computeIfAbsent(item, key -> {
            IClientItemExtensions[] found = {DEFAULT};
            key.initializeClient(extensions -> found[0] = extensions);
            return found[0];
        });
    }
}
