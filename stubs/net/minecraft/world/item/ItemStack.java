package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's ItemStack: an item, a count, a tag, and damage kept in the tag as the game keeps it. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public Item m_41720_() {
        // Empty gives null here; the game returns the air item.
        return m_41619_() ? null : item;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public int count() {
        return m_41619_() ? 0 : count;
    }

    public void addCount(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other && other != null;
    }

    public ItemStack m_255036_(int newCount) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.tag = tag == null ? null : tag.duplicate();
        return copy;
    }

    public int maxStackSize() {
        return item == null ? 64 : item.maxStackSize;
    }

    /** Adds damage unless a creative player holds it; at the item's maximum the stack breaks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || item.maxDamage <= 0
                || entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        // No Unbreaking roll or break statistic here, unlike the game.
        int damage = m_41784_().m_128451_("Damage") + amount;
        m_41784_().m_128405_("Damage", damage);
        if (damage >= item.maxDamage) {
            onBroken.accept(entity);
            m_41774_(1);
            tag.m_128405_("Damage", 0);
        }
    }

    /** The same item with the same tag; any two empty stacks are the same. */
    public static boolean same(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    @Override
    public String toString() {
        // The game prints the count then the item, without the tag.
        return m_41619_() ? "air" : item + " x" + count + (tag == null ? "" : " " + tag);
    }
}
