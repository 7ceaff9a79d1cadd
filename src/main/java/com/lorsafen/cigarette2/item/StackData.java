/*
 * Wraps an item stack's custom-data NBT compound: read copies it out, write stores a compound
 * back, and edit chains both around a caller's change.
 */
package com.lorsafen.cigarette2.item;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

final class StackData {
    private StackData() {}

    static CompoundTag read(ItemStack stack) {
        // A stack without custom data yields an empty compound rather than null.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    static void write(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    static void edit(ItemStack stack, Consumer<CompoundTag> editor) {
        CompoundTag tag = read(stack);
        editor.accept(tag);
        // Storing the edited compound again is what applies the caller's changes to the stack.
        write(stack, tag);
    }
}
