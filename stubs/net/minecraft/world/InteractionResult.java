package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    /**
     * The game's CONSUME_PARTIAL is missing in this stub.
     */
    PASS,
    FAIL;

    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    public boolean consumed() {
        return this == SUCCESS || this == CONSUME;
    }
}
