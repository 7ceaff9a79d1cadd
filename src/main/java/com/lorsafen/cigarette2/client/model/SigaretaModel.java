/*
 * Chooses the GeckoLib geometry, texture and animation for a cigarette from the burn stage of the
 * stack set by the renderer. All three getters read that shared stack instead of their argument,
 * so setCurrentStack has to run before each render.
 */
package com.lorsafen.cigarette2.client.model;

import com.lorsafen.cigarette2.item.SigaretaItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.GeoModel;

public final class SigaretaModel extends GeoModel<SigaretaItem> {
    private ItemStack currentStack = ItemStack.f_41583_;

    public void setCurrentStack(ItemStack stack) {
        this.currentStack = stack;
    }

    private int stage() {
        // An empty stack falls back to stage 1 rather than 0, so sigareta_1 files
        // are the floor.
        return this.currentStack.m_41619_() ? SigaretaItem.MIN_STAGE : SigaretaItem.getStage(this.currentStack);
    }

    @Override
    public ResourceLocation getModelResource(SigaretaItem animatable) {
        return new ResourceLocation("cigarette2", "geo/sigareta_" + stage() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SigaretaItem animatable) {
        return new ResourceLocation("cigarette2", "textures/item/sigareta_" + stage() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(SigaretaItem animatable) {
        // The animation never drops below the stage-2 file: stage 1 resolves to
        // sigareta_2.animation.json, while stage 4 resolves to sigareta_4.animation.json.
        return new ResourceLocation("cigarette2", "animations/sigareta_" + Math.max(2, stage()) + ".animation.json");
    }
}
