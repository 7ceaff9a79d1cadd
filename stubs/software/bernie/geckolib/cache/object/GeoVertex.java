package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

/** Stand-in for GeckoLib's GeoVertex: a corner of a quad, in block units. */
public record GeoVertex(Vector3f position) {
}
