package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Mob: a hostile creature with empty hands. */
public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
    }
}
