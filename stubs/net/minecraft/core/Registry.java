package net.minecraft.core;

/** Stand-in for Minecraft's Registry type, named by ResourceKeys; the entries live in IForgeRegistry. */
public interface Registry<T> {
}
