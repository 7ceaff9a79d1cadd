package net.minecraft.client;

/** Stand-in for Minecraft's Options: hideGui (F1). */
public class Options {
    public boolean f_92062_;
}
