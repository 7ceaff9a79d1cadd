package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Minecraft's CompoundTag: a named map of ints, longs, booleans (stored as bytes) and nested tags. */
public class CompoundTag {
    /**
     * Sorted keys give a stable toString order, while Minecraft's tag uses a hash map, so its
     * order can differ.
     */
    private final Map<String, Object> values = new TreeMap<>();

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    /** A copy of every entry (the values are immutable). */
    public CompoundTag duplicate() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':').append(value)
                .append(value instanceof Byte ? "b" : value instanceof Long ? "L" : ""));
        return text.append('}').toString();
    }
}
