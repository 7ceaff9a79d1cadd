package net.minecraft.world.phys.shapes;

/** Stand-in for Minecraft's VoxelShape: one box, in block units. */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    @Override
    public String toString() {
        return String.format("box %.2f,%.2f,%.2f to %.2f,%.2f,%.2f", minX, minY, minZ, maxX, maxY, maxZ);
    }
}
