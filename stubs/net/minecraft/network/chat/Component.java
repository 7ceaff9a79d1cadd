package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: translatable text. */
public interface Component {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /** The text a player reads. */
    String text();
}
