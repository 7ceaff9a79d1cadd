/*
 * Stores each server player's stress as units in the persistent data tag, at two units per point,
 * clamped to 0..200. The change and setPoints methods read the current value with getUnits and
 * store the result. They then report the new total, the delta, a reason and a flag through
 * ModNetwork.
 */
package com.lorsafen.cigarette2.stress;

import com.lorsafen.cigarette2.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;

public final class StressData {
    public static final int UNITS_PER_POINT = 2;
    public static final int MAX_STRESS_UNITS = 200;

    static final String STRESS_TAG = "Cigarette2StressUnits";
    static final String PASSIVE_TICKS_TAG = "Cigarette2StressPassiveTicks";
    static final String LAST_FOOD_TAG = "Cigarette2StressLastFood";
    static final String DROP_CHECK_TICKS_TAG = "Cigarette2StressDropCheckTicks";
    static final String DROP_COOLDOWN_TICKS_TAG = "Cigarette2StressDropCooldownTicks";

    private StressData() {
    }

    /**
     * A missing tag reads as 0, and a stored 250 comes back as 200.
     */
    public static int getUnits(ServerPlayer player) {
        return Mth.m_14045_(player.getPersistentData().m_128451_(STRESS_TAG), 0, MAX_STRESS_UNITS);
    }

    public static void add(ServerPlayer player, int requestedUnits, StressReason reason) {
        change(player, requestedUnits, reason);
    }

    /**
     * The sum is clamped before it is written, so the delta can be smaller than requested. At 195,
     * a request of +10 stores 200 and reports +5. At 200, +2 returns early with no write and no
     * packet.
     */
    public static void change(ServerPlayer player, int requestedUnits, StressReason reason) {
        if (requestedUnits == 0) {
            return;
        }

        int oldValue = getUnits(player);
        int newValue = Mth.m_14045_(oldValue + requestedUnits, 0, MAX_STRESS_UNITS);
        int changedUnits = newValue - oldValue;

        if (changedUnits == 0) {
            return;
        }

        player.getPersistentData().m_128405_(STRESS_TAG, newValue);
        ModNetwork.sendStressUpdate(player, newValue, changedUnits, reason, true);
    }

    /**
     * Unlike change, this always writes and sends, and sets the flag only on a real change. A
     * request of 150 points asks for 300 units and stores 200.
     */
    public static void setPoints(ServerPlayer player, int requestedPoints) {
        int oldValue = getUnits(player);
        int newValue = Mth.m_14045_(requestedPoints * UNITS_PER_POINT, 0, MAX_STRESS_UNITS);
        int changedUnits = newValue - oldValue;

        player.getPersistentData().m_128405_(STRESS_TAG, newValue);
        ModNetwork.sendStressUpdate(player, newValue, changedUnits, StressReason.COMMAND, changedUnits != 0);
    }

    /**
     * Resends the stored total with a zero delta and the flag off.
     */
    public static void sync(ServerPlayer player) {
        ModNetwork.sendStressUpdate(player, getUnits(player), 0, StressReason.PASSIVE_TIME, false);
    }
}
