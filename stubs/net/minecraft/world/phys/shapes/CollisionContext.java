package net.minecraft.world.phys.shapes;

/** Stand-in for Minecraft's CollisionContext: who asks for a shape. */
public interface CollisionContext {
}
