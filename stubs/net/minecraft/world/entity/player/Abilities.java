package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's Abilities: instabuild is set in creative. */
public class Abilities {
    public boolean f_35937_;
}
