package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SpriteSet: the sprites a particles/*.json names; a particle shows one by its age. */
public record SpriteSet(List<ResourceLocation> sprites) {
    public ResourceLocation byAge(int age, int lifetime) {
        return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
    }
}
