/*
 * Runs the stack's animation controllers, throws on any animation name missing from the model's
 * animation file, walks the bone tree and records the model, texture, animation file and playing
 * controllers in LAST_RENDERED, keyed by item, display context and slot.
 */
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.RenderUtils;

/** Stand-in for GeckoLib's GeoItemRenderer: runs the stack's controllers, checks their animations, walks the model's bones. */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    /** What each item was last rendered with, by item and display context. */
    public static final Map<String, String> LAST_RENDERED = new TreeMap<>();
    /** The inventory slot being drawn (" slot n"), told apart in LAST_RENDERED; empty elsewhere. */
    public static String slot = "";
    protected final GeoModel<T> model;
    protected ItemStack currentItemStack;
    protected ItemDisplayContext renderPerspective;
    protected T animatable;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        this.currentItemStack = stack;
        this.renderPerspective = context;
        this.animatable = (T) stack.m_41720_();
        long id = stack.m_41782_() && stack.m_41783_().m_128441_(GeoItem.ID_TAG) ? stack.m_41783_().m_128454_(GeoItem.ID_TAG) : Long.MAX_VALUE;
        AnimationState<T> state = new AnimationState<>(Map.of(DataTickets.ITEMSTACK, stack));
        ResourceLocation animationFile = model.getAnimationResource(animatable);
        List<String> playing = new ArrayList<>();
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().values()) {
            RawAnimation animation = controller.process(state);
            for (String name : animation == null ? List.<String>of() : animation.names) {
                if (!GeoModel.animationNames(animationFile).contains(name)) {
                    throw new IllegalStateException("Unable to find animation " + name + " in " + animationFile);
                }
            }
            playing.add(controller.getName() + ": " + (animation == null ? "stopped" : animation)
                    + (controller.triggeredName() == null ? "" : " triggered " + controller.triggeredName()));
        }
        ResourceLocation modelFile = model.getModelResource(animatable);
        ResourceLocation texture = model.getTextureResource(animatable);
        if (GeoModel.open(texture) == null) {
            Minecraft.show("warning: missing texture " + texture);
        }
        poseStack.m_85836_();
        for (GeoBone bone : GeoModel.bones(modelFile)) {
            renderRecursively(poseStack, animatable, bone, null, buffers, null, false, 0.0F, light, overlay, 1, 1, 1, 1);
        }
        poseStack.m_85849_();
        LAST_RENDERED.put(animatable + " " + context + slot, modelFile + ", " + texture + ", " + animationFile + ", " + playing);
    }

    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        RenderUtils.prepMatrixForBone(poseStack, bone);
        // Only moves the pose for each bone; GeckoLib's renderer also draws each bone's cubes into
        // the vertex buffer, so this stub draws nothing.
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
