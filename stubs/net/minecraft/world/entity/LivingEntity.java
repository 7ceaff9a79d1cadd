package net.minecraft.world.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity: health, hands, and the item in use ticked and released as the game does. */
public abstract class LivingEntity extends Entity {
    public float health = 20.0F;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useRemaining;

    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void m_21008_(InteractionHand hand, ItemStack stack);

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public float m_21223_() {
        return health;
    }

    /**
     * Fixed at 20 in this stub; the game reads the max health attribute.
     */
    public float m_21233_() {
        return 20.0F;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            useItem = stack;
            useHand = hand;
            useRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    /** Each tick of use: the item hears the remaining time; at its end it finishes; a changed hand stops it. */
    public void tickUsingItem() {
        if (!m_6117_()) {
            return;
        }
        if (m_21120_(useHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.m_41720_().m_5929_(level, this, useItem, useRemaining);
        // Finishes at zero without the game's useOnRelease check.
        if (m_6117_() && --useRemaining == 0 && !level.f_46443_) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, level, this);
            m_21008_(useHand, result);
            stopUsingItem();
        }
    }

    public void m_21253_() {
        if (m_6117_()) {
            useItem.m_41720_().m_5551_(useItem, level, this, useRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useRemaining = 0;
    }

    public void m_21190_(InteractionHand hand) {
        // Only prints here; the game broadcasts the break effect to nearby players.
        Minecraft.show("item breaks in " + hand);
    }
}
