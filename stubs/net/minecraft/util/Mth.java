package net.minecraft.util;

/** Stand-in for Minecraft's Mth: the clamps, ceil, lerp and sine the mod calls. */
public final class Mth {
    private Mth() {
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float m_14036_(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact sine in this stub, unlike the game's table-based Mth.sin.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }
}
