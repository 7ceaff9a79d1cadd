/*
 * Chooses the GeckoLib geometry and texture for a cigarette pack from how many cigarettes the
 * stack set by the renderer holds. The animation file is always the same. The getters ignore their
 * animatable argument and read only the stored stack, so the renderer must call setCurrentStack
 * before each draw.
 */
package com.lorsafen.cigarette2.client.model;

import com.lorsafen.cigarette2.item.PachkaSigaretItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.GeoModel;

public final class PachkaSigaretModel extends GeoModel<PachkaSigaretItem> {
    /**
     * Until a stack is set, the getters see an empty stack and resolve the count-0 files.
     */
    private ItemStack currentStack = ItemStack.f_41583_;

    public void setCurrentStack(ItemStack stack) {
        this.currentStack = stack;
    }

    private int count() {
        // For an empty stack the count is 0, which selects the empty model and
        // texture.
        return this.currentStack.m_41619_() ? 0 : PachkaSigaretItem.getCount(this.currentStack);
    }

    @Override
    public ResourceLocation getModelResource(PachkaSigaretItem animatable) {
        // A count of 3, for example, resolves to geo/pachka_sigaret_3.geo.json, so a geometry file
        // must exist for every count the item can report.
        return new ResourceLocation("cigarette2", "geo/pachka_sigaret_" + count() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PachkaSigaretItem animatable) {
        String name = count() == 0 ? "pachka_sigaret.png" : "pachka_sigaret_filled.png";
        return new ResourceLocation("cigarette2", "textures/item/" + name);
    }

    @Override
    public ResourceLocation getAnimationResource(PachkaSigaretItem animatable) {
        return new ResourceLocation("cigarette2", "animations/pachka_sigaret.animation.json");
    }
}
