package software.bernie.geckolib.cache.object;

import net.minecraft.world.phys.Vec3;

/** Stand-in for GeckoLib's GeoCube: its quads, pivot (pixels), rotation (degrees) and size (pixels). */
public record GeoCube(GeoQuad[] quads, Vec3 pivot, Vec3 rotation, Vec3 size) {
}
