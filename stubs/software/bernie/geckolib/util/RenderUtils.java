/*
 * Turns pixel pivots into block units by dividing by 16 and rotates in Z, Y, X order;
 * prepMatrixForBone here applies no bone scale or position offset, unlike GeckoLib.
 */
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;

/** Stand-in for GeckoLib's RenderUtils: moves a pose to a bone's or a cube's pivot, turns it there, and back. */
public final class RenderUtils {
    private RenderUtils() {
    }

    public static void prepMatrixForBone(PoseStack poseStack, GeoBone bone) {
        Vec3 pivot = new Vec3(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
        translate(poseStack, pivot, 1);
        rotate(poseStack, bone.rotationDegrees());
        translate(poseStack, pivot, -1);
    }

    public static void translateToPivotPoint(PoseStack poseStack, GeoCube cube) {
        translate(poseStack, cube.pivot(), 1);
    }

    public static void rotateMatrixAroundCube(PoseStack poseStack, GeoCube cube) {
        rotate(poseStack, cube.rotation());
    }

    public static void translateAwayFromPivotPoint(PoseStack poseStack, GeoCube cube) {
        translate(poseStack, cube.pivot(), -1);
    }

    private static void translate(PoseStack poseStack, Vec3 pixels, int sign) {
        poseStack.m_85837_(sign * pixels.f_82479_ / 16.0D, sign * pixels.f_82480_ / 16.0D, sign * pixels.f_82481_ / 16.0D);
    }

    private static void rotate(PoseStack poseStack, Vec3 degrees) {
        poseStack.m_252781_(new Quaternionf().rotationZYX((float) Math.toRadians(degrees.f_82481_),
                (float) Math.toRadians(degrees.f_82480_), (float) Math.toRadians(degrees.f_82479_)));
    }
}
