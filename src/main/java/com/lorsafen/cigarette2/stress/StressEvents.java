/*
 * Drives stress from server-side player events and keeps its counters in the same persistent tag
 * as StressData. Each end-of-tick step advances a passive timer, may drop a held item while stress
 * is high, and compares the food level with the last stored one to add hunger stress. Mob kills
 * and damage add stress directly. Clone copies the stored values to the new entity, and login,
 * respawn and dimension changes call StressData.sync.
 */
package com.lorsafen.cigarette2.stress;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cigarette2", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StressEvents {
    /**
     * 6000 ticks is five minutes at the normal 20 ticks per second, and each interval adds one
     * point.
     */
    private static final int PASSIVE_INTERVAL_TICKS = 6000;
    private static final int DROP_CHECK_INTERVAL_TICKS = 200;
    private static final int DROP_COOLDOWN_TICKS = 600;
    private static final int DROP_STRESS_THRESHOLD_UNITS = 180;
    /**
     * Rolls start at 180 units. Only values above 190 use the higher chance, so 190 itself still
     * rolls at 5%.
     */
    private static final int HIGH_DROP_STRESS_THRESHOLD_UNITS = 190;
    private static final float DROP_CHANCE = 0.05F;
    private static final float HIGH_DROP_CHANCE = 0.15F;

    private StressEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for server players is handled, so the counters advance once per tick
        // and only on the server.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        int passiveTicks = data.m_128451_(StressData.PASSIVE_TICKS_TAG) + 1;
        if (passiveTicks >= PASSIVE_INTERVAL_TICKS) {
            // Subtracting instead of zeroing carries any overshoot into the next interval.
            passiveTicks -= PASSIVE_INTERVAL_TICKS;
            StressData.add(player, StressData.UNITS_PER_POINT, StressReason.PASSIVE_TIME);
        }
        data.m_128405_(StressData.PASSIVE_TICKS_TAG, passiveTicks);

        // This runs before the food check, whose first-tick early return would otherwise skip it.
        tickStressItemDrop(player, data);

        int currentFood = Mth.m_14045_(player.m_36324_().m_38702_(), 0, 20);
        // The first tick only records the food level, so a player who starts hungry adds no
        // stress.
        if (!data.m_128441_(StressData.LAST_FOOD_TAG)) {
            data.m_128405_(StressData.LAST_FOOD_TAG, currentFood);
            return;
        }

        int previousFood = data.m_128451_(StressData.LAST_FOOD_TAG);
        int previousMissingIcons = missingHungerIcons(previousFood);
        int currentMissingIcons = missingHungerIcons(currentFood);

        // 16 to 15 leaves the missing icons at 2 and adds nothing. 15 to 14 raises them from 2 to
        // 3 and adds 3 units.
        if (currentFood < previousFood && (currentMissingIcons > previousMissingIcons || currentFood == 0)) {
            int hungerUnits = calculateHungerStressUnits(currentFood);
            StressData.add(player, hungerUnits, StressReason.HUNGER);
        }

        data.m_128405_(StressData.LAST_FOOD_TAG, currentFood);
    }

    private static void tickStressItemDrop(ServerPlayer player, CompoundTag data) {
        // The cooldown counts down every tick, even while stress is low or in creative mode.
        int cooldownTicks = Math.max(0, data.m_128451_(StressData.DROP_COOLDOWN_TICKS_TAG) - 1);
        data.m_128405_(StressData.DROP_COOLDOWN_TICKS_TAG, cooldownTicks);

        int stressUnits = StressData.getUnits(player);
        // Low stress, creative or spectator resets the check counter, so the next roll is a full
        // 200 ticks after stress climbs back.
        if (stressUnits < DROP_STRESS_THRESHOLD_UNITS || player.m_7500_() || player.m_5833_()) {
            data.m_128405_(StressData.DROP_CHECK_TICKS_TAG, 0);
            return;
        }

        int checkTicks = data.m_128451_(StressData.DROP_CHECK_TICKS_TAG) + 1;
        if (checkTicks < DROP_CHECK_INTERVAL_TICKS) {
            data.m_128405_(StressData.DROP_CHECK_TICKS_TAG, checkTicks);
            return;
        }
        data.m_128405_(StressData.DROP_CHECK_TICKS_TAG, 0);

        if (cooldownTicks > 0 || player.m_6117_()) {
            return;
        }

        float chance = stressUnits > HIGH_DROP_STRESS_THRESHOLD_UNITS
                ? HIGH_DROP_CHANCE
                : DROP_CHANCE;

        // The cooldown is set only when an item actually dropped. An empty-handed roll just waits
        // for the next interval.
        if (player.m_217043_().m_188501_() < chance && dropOneHeldItem(player)) {
            data.m_128405_(StressData.DROP_COOLDOWN_TICKS_TAG, DROP_COOLDOWN_TICKS);
        }
    }

    private static boolean dropOneHeldItem(ServerPlayer player) {
        InteractionHand hand = !player.m_21205_().m_41619_()
                ? InteractionHand.MAIN_HAND
                : !player.m_21206_().m_41619_() ? InteractionHand.OFF_HAND : null;
        if (hand == null) {
            return false;
        }

        ItemStack held = player.m_21120_(hand);
        // Only a one-item copy is spawned. The held stack shrinks only after the world accepts the
        // entity, so a rejected spawn loses nothing.
        ItemStack dropped = held.m_255036_(1);
        ItemEntity droppedEntity = new ItemEntity(
                player.m_284548_(),
                player.m_20185_(),
                player.m_20186_() + 0.25D,
                player.m_20189_(),
                dropped);
        // Records the player as thrower, delays pickup by 40 ticks and gives a slight upward push.
        droppedEntity.m_32052_(player.m_20148_());
        droppedEntity.m_32010_(40);
        droppedEntity.m_20334_(0.0D, 0.04D, 0.0D);

        if (!player.m_284548_().m_7967_(droppedEntity)) {
            return false;
        }

        held.m_41774_(1);
        if (held.m_41619_()) {
            player.m_21008_(hand, ItemStack.f_41583_);
        }
        player.m_150109_().m_6596_();
        return true;
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        // Only Mob deaths credited to a server player count, and each adds 5 units.
        if (!(event.getEntity() instanceof Mob) || !(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        StressData.add(player, 5, StressReason.MOB_KILL);
    }

    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getAmount() <= 0.0F) {
            return;
        }

        // The amount is subtracted from the current health by hand and floored at 0.
        float remainingHealth = Math.max(0.0F, player.m_21223_() - event.getAmount());
        int damageUnits = calculateHealthStressUnits(player.m_21233_(), remainingHealth);
        StressData.add(player, damageUnits, StressReason.DAMAGE);
    }

    /**
     * 1 health or less gives 60 units, and 2 or less gives 20. Otherwise missing hearts are
     * rounded up, with a minimum of 1. With 20 max and 13 left, 3.5 hearts round to 4, giving 8
     * units.
     */
    static int calculateHealthStressUnits(float maxHealth, float remainingHealth) {
        // One full heart is 2 health points.
        if (remainingHealth <= 1.0F) {
            return 30 * StressData.UNITS_PER_POINT;
        }
        if (remainingHealth <= 2.0F) {
            return 10 * StressData.UNITS_PER_POINT;
        }

        int missingHearts = Mth.m_14167_(Math.max(0.0F, maxHealth - remainingHealth) / 2.0F);
        return Math.max(1, missingHearts) * StressData.UNITS_PER_POINT;
    }

    /**
     * Zero food gives 40 units. Otherwise the units equal the missing icons, undoubled, so food 14
     * adds 3.
     */
    static int calculateHungerStressUnits(int foodLevel) {
        if (foodLevel <= 0) {
            return 20 * StressData.UNITS_PER_POINT;
        }

        return missingHungerIcons(foodLevel);
    }

    /**
     * Integer division drops a half icon: food 15 gives 5/2 = 2.
     */
    private static int missingHungerIcons(int foodLevel) {
        return Math.max(0, 20 - Mth.m_14045_(foodLevel, 0, 20)) / 2;
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getOriginal() instanceof ServerPlayer original) || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Carries the stress counters over to the new entity. The last food level is copied only
        // when present, so an unset value is seeded on the next tick.
        CompoundTag oldData = original.getPersistentData();
        CompoundTag newData = player.getPersistentData();
        newData.m_128405_(StressData.STRESS_TAG, oldData.m_128451_(StressData.STRESS_TAG));
        newData.m_128405_(StressData.PASSIVE_TICKS_TAG, oldData.m_128451_(StressData.PASSIVE_TICKS_TAG));
        if (oldData.m_128441_(StressData.LAST_FOOD_TAG)) {
            newData.m_128405_(StressData.LAST_FOOD_TAG, oldData.m_128451_(StressData.LAST_FOOD_TAG));
        }
        newData.m_128405_(StressData.DROP_CHECK_TICKS_TAG, oldData.m_128451_(StressData.DROP_CHECK_TICKS_TAG));
        newData.m_128405_(StressData.DROP_COOLDOWN_TICKS_TAG, oldData.m_128451_(StressData.DROP_COOLDOWN_TICKS_TAG));
    }

    /**
     * These three handlers resend the stored total with a zero delta.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            StressData.sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            StressData.sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            StressData.sync(player);
        }
    }
}
