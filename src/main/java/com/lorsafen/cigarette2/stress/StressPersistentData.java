/*
 * Lets code fetch a player's persistent NBT compound by casting the ServerPlayer to this
 * interface.
 */
package com.lorsafen.cigarette2.stress;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public interface StressPersistentData {

    CompoundTag cigarette2$getPersistentData();

    static CompoundTag of(ServerPlayer player) {
        // The cast throws ClassCastException if this player's class does not implement
        // StressPersistentData.
        return ((StressPersistentData) player).cigarette2$getPersistentData();
    }
}
