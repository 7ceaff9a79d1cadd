package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ItemEntity: a stack lying in the world, ticked each game tick until it is used up. */
public class ItemEntity extends Entity {
    public final ItemStack stack;
    public int pickupDelay;
    public UUID thrower;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }

    public void m_32010_(int ticks) {
        this.pickupDelay = ticks;
    }

    public void m_32052_(UUID thrower) {
        this.thrower = thrower;
    }

    /** Forge's hook first; the plain tick counts the pickup delay down. False once the stack is gone. */
    public boolean tickItem() {
        f_19797_++;
        if (!stack.m_41619_() && !stack.m_41720_().onEntityItemUpdate(stack, this) && pickupDelay > 0) {
            pickupDelay--;
        }
        return !stack.m_41619_();
    }

    @Override
    public String toString() {
        return stack + String.format(" at (%.2f, %.2f, %.2f)", x, y, z) + " pickup delay " + pickupDelay
                + (thrower == null ? "" : " thrown by " + thrower);
    }
}
