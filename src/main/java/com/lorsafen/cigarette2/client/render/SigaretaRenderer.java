/*
 * Draws the cigarette by burn stage and, while drawing, records where its smoke should come from.
 * During bone rendering it finds the marker bone for the current stage, transforms the centre of
 * its cube through the pose stack, converts that into world coordinates using the camera axes, and
 * stores it with a tick stamp in a static map keyed by stack. tickSmoke later reads those samples,
 * drops stale or invalid ones, and spawns puffs at fixed tick intervals. Because the map is
 * static, every renderer instance writes into the same set of samples.
 */
package com.lorsafen.cigarette2.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lorsafen.cigarette2.client.model.SigaretaModel;
import com.lorsafen.cigarette2.item.SigaretaItem;
import com.lorsafen.cigarette2.registry.ModParticles;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtils;

public final class SigaretaRenderer extends GeoItemRenderer<SigaretaItem> {
    /**
     * A sample older than 2 ticks is discarded, so smoke stops shortly after the cigarette is no
     * longer drawn.
     */
    private static final int MAX_SAMPLE_AGE_TICKS = 2;
    /**
     * One thirty-second of a block, that is half of a 1/16 pixel unit.
     */
    private static final float BURNING_TIP_OFFSET = 1.0F / 32.0F;
    /**
     * Weak keys let an entry disappear once its stack is no longer strongly referenced anywhere
     * else.
     */
    private static final Map<ItemStack, SmokeSample> SMOKE_POINTS = new WeakHashMap<>();
    private final SigaretaModel dynamicModel;

    public SigaretaRenderer() {
        this(new SigaretaModel());
    }

    private SigaretaRenderer(SigaretaModel model) {
        super(model);
        this.dynamicModel = model;
    }

    @Override
    public void m_108829_(
            ItemStack stack,
            ItemDisplayContext transformType,
            PoseStack poseStack,
            MultiBufferSource bufferProvider,
            int light,
            int overlay
    ) {
        this.dynamicModel.setCurrentStack(stack);
        super.m_108829_(stack, transformType, poseStack, bufferProvider, light, overlay);
    }

    @Override
    public void renderRecursively(
            PoseStack poseStack,
            SigaretaItem animatable,
            GeoBone bone,
            RenderType renderType,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            boolean isReRender,
            float partialTick,
            int packedLight,
            int packedOverlay,
            float red,
            float green,
            float blue,
            float alpha
    ) {
        boolean collectParticlePoint = isSmokingParticlePoint(bone);
        // The point is computed from the pose stack as it stands on entry. It uses its own push
        // and pop, so super still receives an unchanged stack.
        Vector3d particlePoint = collectParticlePoint ? transformedParticlePoint(poseStack, bone) : null;
        super.renderRecursively(
                poseStack,
                animatable,
                bone,
                renderType,
                bufferSource,
                buffer,
                isReRender,
                partialTick,
                packedLight,
                packedOverlay,
                red,
                green,
                blue,
                alpha
        );
        if (particlePoint != null) {
            captureSmokePoint(particlePoint);
        }
    }

    /**
     * Only a particle_point bone whose grandparent is the Full root counts. Stage 2 takes the one
     * under sig2, stage 3 or higher takes the one under sig3, and stage 1 takes none.
     */
    private boolean isSmokingParticlePoint(GeoBone bone) {
        if (!"particle_point".equals(bone.getName())) {
            return false;
        }
        GeoBone stageBone = bone.getParent();
        GeoBone rootBone = stageBone == null ? null : stageBone.getParent();
        if (rootBone == null || !"Full".equals(rootBone.getName())) {
            return false;
        }
        int stage = SigaretaItem.getStage(this.currentItemStack);
        return stage == 2 ? "sig2".equals(stageBone.getName()) : stage >= 3 && "sig3".equals(stageBone.getName());
    }

    private static Vector3d transformedParticlePoint(PoseStack poseStack, GeoBone bone) {
        // The matching pop below restores the caller's stack, so the bone and cube transforms
        // applied here do not leak into rendering.
        poseStack.m_85836_();
        RenderUtils.prepMatrixForBone(poseStack, bone);
        Vector3f point = markerCubeCenter(bone);
        GeoCube markerCube = bone.getCubes().isEmpty() ? null : bone.getCubes().get(0);
        if (markerCube != null) {
            // A flat marker cube is nudged by a fixed offset toward the burning tip.
            Vec3 markerSize = markerCube.size();
            // The y-size check comes first, so a cube that is flat on y is nudged up and never
            // toward negative z.
            if (Math.abs(markerSize.f_82480_) < 0.000001D) {
                point.add(0.0F, BURNING_TIP_OFFSET, 0.0F);
            } else if (Math.abs(markerSize.f_82481_) < 0.000001D) {
                point.add(0.0F, 0.0F, -BURNING_TIP_OFFSET);
            }

            RenderUtils.translateToPivotPoint(poseStack, markerCube);
            RenderUtils.rotateMatrixAroundCube(poseStack, markerCube);
            RenderUtils.translateAwayFromPivotPoint(poseStack, markerCube);
        }
        // A w of 1 makes the translation part of the matrix apply to the point.
        Vector4f transformed = poseStack.m_85850_().m_252922_().transform(new Vector4f(point.x(), point.y(), point.z(), 1.0F));
        poseStack.m_85849_();
        return new Vector3d(transformed.x(), transformed.y(), transformed.z());
    }

    /**
     * The cube's centre is taken as the midpoint of the bounding box over every vertex of its
     * first cube. For example, x values from 0.5 to 0.5625 give 0.53125. With no cube, or no
     * non-null quads, it falls back to the bone pivot divided by 16.
     */
    private static Vector3f markerCubeCenter(GeoBone bone) {
        if (bone.getCubes().isEmpty()) {
            return new Vector3f(bone.getPivotX() / 16.0F, bone.getPivotY() / 16.0F, bone.getPivotZ() / 16.0F);
        }

        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float minZ = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float maxZ = Float.NEGATIVE_INFINITY;
        for (GeoQuad quad : bone.getCubes().get(0).quads()) {
            if (quad == null) {
                continue;
            }
            for (GeoVertex vertex : quad.vertices()) {
                Vector3f position = vertex.position();
                minX = Math.min(minX, position.x());
                minY = Math.min(minY, position.y());
                minZ = Math.min(minZ, position.z());
                maxX = Math.max(maxX, position.x());
                maxY = Math.max(maxY, position.y());
                maxZ = Math.max(maxZ, position.z());
            }
        }
        // If no vertex was visited, the minimum is still infinite and the centre would not be a
        // real number.
        if (!Float.isFinite(minX)) {
            return new Vector3f(bone.getPivotX() / 16.0F, bone.getPivotY() / 16.0F, bone.getPivotZ() / 16.0F);
        }
        return new Vector3f((minX + maxX) * 0.5F, (minY + maxY) * 0.5F, (minZ + maxZ) * 0.5F);
    }

    private void captureSmokePoint(Vector3d renderedPoint) {
        if (SigaretaItem.getStage(this.currentItemStack) < 2) {
            return;
        }
        // A point drawn in the GUI is not in world space, so it is never recorded.
        if (this.renderPerspective == ItemDisplayContext.GUI) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        Vec3 cameraPosition = minecraft.f_91063_.m_109153_().m_90583_();
        // In every context drawn in the world the point is in camera-rotated space, so it is turned back
        // by the camera's axes before it is added to the camera position.
        Vector3f left = minecraft.f_91063_.m_109153_().m_252775_();
        Vector3f up = minecraft.f_91063_.m_109153_().m_253028_();
        Vector3f look = minecraft.f_91063_.m_109153_().m_253058_();
        Vec3 worldPosition = new Vec3(
                cameraPosition.f_82479_ - left.x() * renderedPoint.x + up.x() * renderedPoint.y - look.x() * renderedPoint.z,
                cameraPosition.f_82480_ - left.y() * renderedPoint.x + up.y() * renderedPoint.y - look.y() * renderedPoint.z,
                cameraPosition.f_82481_ - left.z() * renderedPoint.x + up.z() * renderedPoint.y - look.z() * renderedPoint.z
        );
        // A newer capture for the same stack overwrites the older one. The stamp uses the same
        // counter that tickSmoke compares against.
        SMOKE_POINTS.put(this.currentItemStack, new SmokeSample(worldPosition, minecraft.f_91073_.m_46467_()));
    }

    /**
     * With no level loaded, every sample is dropped.
     */
    public static void tickSmoke(Minecraft minecraft) {
        if (minecraft.f_91073_ == null) {
            SMOKE_POINTS.clear();
            return;
        }

        long tick = minecraft.f_91073_.m_46467_();
        Iterator<Map.Entry<ItemStack, SmokeSample>> iterator = SMOKE_POINTS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ItemStack, SmokeSample> entry = iterator.next();
            ItemStack stack = entry.getKey();
            SmokeSample sample = entry.getValue();
            // For example, at tick 100 a sample stamped 97 is 3 ticks old and removed, while one
            // stamped 98 survives.
            if (stack.m_41619_()
                    || SigaretaItem.getStage(stack) < 2
                    || tick - sample.tick() > MAX_SAMPLE_AGE_TICKS) {
                // Removing through the iterator avoids a concurrent-modification failure while
                // looping over the map.
                iterator.remove();
                continue;
            }

            Vec3 point = sample.position();
            // Every sixth tick spawns a puff with a small random offset around the point and an
            // upward speed of at least 0.0035.
            if (tick % 6L == 0L) {
                minecraft.f_91073_.m_7106_(
                        ModParticles.CIGARETTE_SMOKE.get(),
                        point.f_82479_ + (minecraft.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.006D,
                        point.f_82480_ + minecraft.f_91073_.f_46441_.m_188500_() * 0.005D,
                        point.f_82481_ + (minecraft.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.006D,
                        0.0D,
                        0.0035D + minecraft.f_91073_.f_46441_.m_188500_() * 0.0015D,
                        0.0D
                );
            }
            // On multiples of 18, which are also multiples of 6, this unjittered puff is added to
            // the regular one. Its requested speed of 0.003 is raised to the particle's 0.0035
            // floor.
            if (tick % 18L == 0L) {
                minecraft.f_91073_.m_7106_(
                        ModParticles.CIGARETTE_SMOKE.get(),
                        point.f_82479_,
                        point.f_82480_,
                        point.f_82481_,
                        0.0D,
                        0.003D,
                        0.0D
                );
            }
        }
    }

    /**
     * The world-space emission point and the tick on which it was captured.
     */
    private record SmokeSample(Vec3 position, long tick) {
    }
}
