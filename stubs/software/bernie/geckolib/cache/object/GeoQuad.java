package software.bernie.geckolib.cache.object;

/** Stand-in for GeckoLib's GeoQuad: one face of a cube. */
public record GeoQuad(GeoVertex[] vertices) {
}
