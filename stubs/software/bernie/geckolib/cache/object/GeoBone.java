package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/** Stand-in for GeckoLib's GeoBone: a named bone with a pivot (in pixels), a rotation (degrees), cubes and child bones. */
public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final Vec3 pivot;
    private final Vec3 rotation;
    private final List<GeoCube> cubes = new ArrayList<>();
    private final List<GeoBone> children = new ArrayList<>();

    public GeoBone(GeoBone parent, String name, Vec3 pivot, Vec3 rotation) {
        this.parent = parent;
        this.name = name;
        this.pivot = pivot;
        this.rotation = rotation;
    }

    public GeoBone getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public float getPivotX() {
        return (float) pivot.f_82479_;
    }

    public float getPivotY() {
        return (float) pivot.f_82480_;
    }

    public float getPivotZ() {
        return (float) pivot.f_82481_;
    }

    /**
     * GeckoLib's GeoBone gives rotation per axis in radians (getRotX and so on); this stub returns
     * degrees as one vector.
     */
    public Vec3 rotationDegrees() {
        return rotation;
    }
}
