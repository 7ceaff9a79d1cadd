/*
 * Models a cigarette whose burn state lives in the stack's NBT: a stage from 1 to 8, a lit flag, a
 * running puff total, per-session smoking keys and a passive burn deadline. Lighting needs an
 * unlit cigarette in one hand and a fixed item in the other, and it damages that item. Holding use
 * on a lit cigarette then runs a session in which every 60 ticks of use counts as one puff,
 * advances the stage and lowers stress. While lit and not being smoked, the stack burns down one
 * stage every 450 game ticks, in an inventory or on the ground. It shrinks past stage 8 or on the
 * eighth puff, and GeckoLib animations plus a lazily built renderer show the idle and smoking
 * states.
 */
package com.lorsafen.cigarette2.item;

import com.lorsafen.cigarette2.client.render.SigaretaRenderer;
import com.lorsafen.cigarette2.registry.ModItems;
import com.lorsafen.cigarette2.registry.ModSounds;
import com.lorsafen.cigarette2.stress.StressData;
import com.lorsafen.cigarette2.stress.StressReason;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The item object holds only its animation cache and constants. All per-stack state is read from
 * and written to each stack's tag.
 */
public final class SigaretaItem extends Item implements GeoItem {

    /**
     * Stage 1 means whole and unburnt. getStage and setStage clamp every read and write into 1..8,
     * and a missing tag or stage key reads as 1.
     */
    public static final int MIN_STAGE = 1;
    public static final int MAX_STAGE = 8;
    /**
     * Ticks of continuous use per puff. With the use duration below, a remaining time of 71880
     * gives elapsed 120 and two completed puffs.
     */
    public static final int PUFF_TICKS = 60;
    /**
     * Reaching this puff total ends the session and shrinks the stack. Stored totals are also
     * clamped to it.
     */
    public static final int MAX_COMPLETED_PUFFS = 8;
    public static final int PASSIVE_BURN_TOTAL_TICKS = 3600;
    /**
     * Passive burn interval: one stage per 450 ticks while lit and not being smoked.
     */
    public static final int PASSIVE_BURN_STAGE_TICKS = 450;

    /**
     * Use length in ticks, far above eight puffs (480 ticks), so a continuous session reaches the
     * puff limit first.
     */
    private static final int LONG_USE_DURATION = 72000;
    /**
     * START_STAGE_TAG and PROCESSED_PUFFS_TAG exist only during a session, and clearSmokingSession
     * removes them.
     */
    private static final String STAGE_TAG = "SigaretaStage";
    private static final String LIT_TAG = "Lit";
    private static final String SMOKING_TAG = "Smoking";
    private static final String START_STAGE_TAG = "SmokingStartStage";
    private static final String PROCESSED_PUFFS_TAG = "ProcessedPuffs";
    private static final String TOTAL_PUFFS_TAG = "CompletedPuffsTotal";
    private static final String PASSIVE_BURN_DEADLINE_TAG = "PassiveBurnDeadline";
    private static final String ANIMATION_CONTROLLER = "sigareta_controller";
    private static final String SMOKING_TRIGGER = "smoking";

    /**
     * Held pose for a lit cigarette between sessions. The looping animation plays during a session
     * and is also registered as the triggerable one.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlayAndHold("idle_animation");
    private static final RawAnimation SMOKING_ANIMATION = RawAnimation.begin().thenLoop("tyuaga_animation");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SigaretaItem(Properties properties) {
        super(properties);
        GeoItem.registerSyncedAnimatable(this);
    }

    public static int getStage(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(STAGE_TAG)) {
            return MIN_STAGE;
        }

        return Mth.m_14045_(stack.m_41783_().m_128451_(STAGE_TAG), MIN_STAGE, MAX_STAGE);
    }

    public static void setStage(ItemStack stack, int stage) {
        stack.m_41784_().m_128405_(STAGE_TAG, Mth.m_14045_(stage, MIN_STAGE, MAX_STAGE));
    }

    /**
     * Only an unlit stage-1 cigarette counts as whole, and only such a stack may be put back into
     * a pack.
     */
    public static boolean isWhole(ItemStack stack) {
        return stack.m_150930_(ModItems.SIGARETA.get()) && getStage(stack) == MIN_STAGE && !isLit(stack);
    }

    public static boolean isLit(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(LIT_TAG);
    }

    /**
     * Any change to the lit flag restarts passive burning by dropping the deadline. Lighting seeds
     * the puff total from the stage only if none exists (stage 4 gives 3). Unlighting drops the
     * total, so a later lighting derives it again.
     */
    public static void setLit(ItemStack stack, boolean lit) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(LIT_TAG, lit);
        tag.m_128473_(PASSIVE_BURN_DEADLINE_TAG);
        if (lit && !tag.m_128441_(TOTAL_PUFFS_TAG)) {
            tag.m_128405_(TOTAL_PUFFS_TAG, inferCompletedPuffs(stack));
        } else if (!lit) {
            tag.m_128473_(TOTAL_PUFFS_TAG);
        }
    }

    public static boolean canLightHeldCigarette(Player player) {
        return findCigaretteHand(player) != null;
    }

    /**
     * Uses the same hand rule as canLightHeldCigarette and returns without changes when no hand
     * qualifies.
     */
    public static void lightHeldCigarette(ServerPlayer player) {
        InteractionHand cigaretteHand = findCigaretteHand(player);
        if (cigaretteHand == null) {
            return;
        }

        // The lighter is whatever the opposite hand holds, and findCigaretteHand has already
        // checked its type.
        InteractionHand lighterHand = cigaretteHand == InteractionHand.MAIN_HAND
            ? InteractionHand.OFF_HAND
            : InteractionHand.MAIN_HAND;
        ItemStack cigarette = player.m_21120_(cigaretteHand);
        ItemStack lighter = player.m_21120_(lighterHand);

        setLit(cigarette, true);
        // A stage-1 cigarette moves to stage 2 on lighting.
        if (getStage(cigarette) == MIN_STAGE) {
            setStage(cigarette, 2);
        }

        // The lighter takes one damage unless the abilities flag is set. The callback receives the
        // lighter's hand if the lighter breaks.
        if (!player.m_150110_().f_35937_) {
            lighter.m_41622_(1, player, brokenPlayer -> brokenPlayer.m_21190_(lighterHand));
        }

        ServerLevel level = player.m_284548_();
        player.m_6330_(ModSounds.LIGHTER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // Three particles just below eye level, with a small spread.
        level.m_8767_(
            ParticleTypes.f_123744_,
            player.m_20185_(),
            player.m_20188_() - 0.25D,
            player.m_20189_(),
            3,
            0.12D,
            0.08D,
            0.12D,
            0.005D
        );
        player.m_5661_(Component.m_237115_("message.cigarette2.lit"), true);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    /**
     * Needs an unlit cigarette in one hand and the Items item in the other, testing the main hand
     * first. Null means lighting is not possible.
     */
    private static InteractionHand findCigaretteHand(Player player) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();

        if (main.m_150930_(ModItems.SIGARETA.get()) && !isLit(main) && off.m_150930_(Items.f_42409_)) {
            return InteractionHand.MAIN_HAND;
        }
        if (off.m_150930_(ModItems.SIGARETA.get()) && !isLit(off) && main.m_150930_(Items.f_42409_)) {
            return InteractionHand.OFF_HAND;
        }

        return null;
    }

    public static boolean isSmoking(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(SMOKING_TAG);
    }

    /**
     * With a pack in the other hand, use never smokes: a whole cigarette moves into the pack if
     * tryInsertOne accepts it, and otherwise nothing changes. Without a pack, only a lit cigarette
     * starts a session.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack other = player.m_21120_(otherHand);

        if (other.m_150930_(ModItems.PACHKA_SIGARET.get())) {
            if (isWhole(stack) && PachkaSigaretItem.tryInsertOne(other)) {
                if (!player.m_150110_().f_35937_) {
                    // Same abilities check as in lightHeldCigarette.
                    stack.m_41774_(1);
                }
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        int stage = getStage(stack);
        if (!isLit(stack)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.cigarette2.unlit"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        CompoundTag tag = stack.m_41784_();
        // Makes sure the puff total exists before the session starts
        getCompletedPuffs(stack);
        // START_STAGE lets releaseUsing undo the stage bump below. PROCESSED_PUFFS counts puffs
        // already applied, so the tick handler applies each puff once.
        tag.m_128379_(SMOKING_TAG, true);
        tag.m_128405_(START_STAGE_TAG, stage);
        tag.m_128405_(PROCESSED_PUFFS_TAG, 0);
        // With the deadline cleared, passive burning restarts from a full interval once the
        // session ends.
        resetPassiveBurn(stack);

        // A session started on stage 1 shows stage 2 at once, and releaseUsing reverts this if no
        // puff completes.
        if (stage == MIN_STAGE) {
            setStage(stack, 2);
        }

        player.m_6672_(hand);
        // The animation trigger and inhale sound go out only from a server level, which assigns
        // the stack its GeckoLib id.
        if (level instanceof ServerLevel serverLevel) {
            triggerAnim(player, GeoItem.getOrAssignId(stack, serverLevel), ANIMATION_CONTROLLER, SMOKING_TRIGGER);
            playSmokingSound(player, ModSounds.INHALE.get());
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        CompoundTag tag = stack.m_41784_();
        // SMOKING is set on every tick, which keeps tickPassiveBurn paused for the whole session.
        tag.m_128379_(SMOKING_TAG, true);

        int elapsed = m_8105_(stack) - remainingUseDuration;
        int completedPuffs = elapsed / PUFF_TICKS;
        int processedPuffs = tag.m_128451_(PROCESSED_PUFFS_TAG);

        while (processedPuffs < completedPuffs && !stack.m_41619_()) {
            // Each puff raises the total by one, capped at 8. Totals 2 to 7 set stage total+1, so
            // puff 2 gives stage 3 and puff 7 gives stage 8, while puff 1 leaves stage 2.
            int totalPuffs = Math.min(MAX_COMPLETED_PUFFS, getCompletedPuffs(stack) + 1);
            tag.m_128405_(TOTAL_PUFFS_TAG, totalPuffs);
            if (totalPuffs >= 2 && totalPuffs < MAX_COMPLETED_PUFFS) {
                setStage(stack, totalPuffs + 1);
            }
            resetPassiveBurn(stack);
            processedPuffs++;
            tag.m_128405_(PROCESSED_PUFFS_TAG, processedPuffs);
            if (entity instanceof ServerPlayer player) {
                // Each puff lowers stress by 2, for server players only.
                StressData.change(player, -2, StressReason.SMOKING);
            }

            // On the eighth puff, use stops, one cigarette is consumed, and the method returns so
            // the loop touches the stack no more.
            if (totalPuffs >= MAX_COMPLETED_PUFFS) {
                entity.m_21253_();
                if (!stack.m_41619_()) {
                    stack.m_41774_(1);
                }
                return;
            }

            if (!level.f_46443_) {
                playSmokingSound(entity, ModSounds.INHALE.get());
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        CompoundTag tag = stack.m_41784_();
        int completedPuffs = tag.m_128451_(PROCESSED_PUFFS_TAG);
        int startStage = tag.m_128451_(START_STAGE_TAG);

        // If the session began at stage 1 and no puff finished, the stage goes back to 1. The lit
        // flag stays set.
        if (completedPuffs == 0 && startStage == MIN_STAGE && getStage(stack) == 2) {
            setStage(stack, MIN_STAGE);
        }

        // Smoke and the exhale sound appear only after at least one puff, and only on a server
        // level.
        if (completedPuffs > 0 && level instanceof ServerLevel serverLevel) {
            emitMouthSmoke(serverLevel, entity);
            playSmokingSound(entity, ModSounds.EXHALE.get());
        }
        if (level instanceof ServerLevel serverLevel) {
            stopTriggeredAnim(entity, GeoItem.getOrAssignId(stack, serverLevel), ANIMATION_CONTROLLER, SMOKING_TRIGGER);
        }
        // The session keys are cleared last, after they were read above.
        clearSmokingSession(tag);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        clearSmokingSession(stack.m_41784_());
        return stack;
    }

    private static void clearSmokingSession(CompoundTag tag) {
        tag.m_128379_(SMOKING_TAG, false);
        tag.m_128473_(START_STAGE_TAG);
        tag.m_128473_(PROCESSED_PUFFS_TAG);
    }

    private static void resetPassiveBurn(ItemStack stack) {
        stack.m_41784_().m_128473_(PASSIVE_BURN_DEADLINE_TAG);
    }

    /**
     * Creates the total from the stage when it is missing, so even a read writes to the tag. The
     * result is clamped to 0..8.
     */
    private static int getCompletedPuffs(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(TOTAL_PUFFS_TAG)) {
            tag.m_128405_(TOTAL_PUFFS_TAG, inferCompletedPuffs(stack));
        }

        return Mth.m_14045_(tag.m_128451_(TOTAL_PUFFS_TAG), 0, MAX_COMPLETED_PUFFS);
    }

    /**
     * Inverse of the puff-to-stage rule: stages 1 and 2 mean 0 puffs, and a higher stage n means
     * n-1 (stage 5 gives 4). The cap of 7 keeps an inferred total below the ending limit.
     */
    private static int inferCompletedPuffs(ItemStack stack) {
        int stage = getStage(stack);
        return stage <= 2 ? 0 : Mth.m_14045_(stage - 1, 0, MAX_COMPLETED_PUFFS - 1);
    }

    /**
     * After passive burning raises the stage, this raises the puff total to match and never lowers
     * it, so stage 6 with total 3 becomes 5. Stacks without a total are left alone.
     */
    private static void syncCompletedPuffsToStage(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(TOTAL_PUFFS_TAG)) {
            return;
        }

        int stagePuffs = getStage(stack) <= 2 ? 0 : getStage(stack) - 1;
        stack.m_41783_().m_128405_(TOTAL_PUFFS_TAG, Math.max(getCompletedPuffs(stack), Mth.m_14045_(stagePuffs, 0, MAX_COMPLETED_PUFFS - 1)));
    }

    private static void tickPassiveBurn(ItemStack stack, Level level) {
        if (!isLit(stack) || stack.m_41619_() || level.f_46443_) {
            return;
        }

        CompoundTag tag = stack.m_41784_();
        // A session in progress suspends burning and drops the deadline.
        if (isSmoking(stack)) {
            tag.m_128473_(PASSIVE_BURN_DEADLINE_TAG);
            return;
        }

        long now = level.m_46467_();
        // The first tick after lighting or after a session only sets the deadline one interval
        // ahead.
        if (!tag.m_128441_(PASSIVE_BURN_DEADLINE_TAG)) {
            tag.m_128356_(PASSIVE_BURN_DEADLINE_TAG, now + PASSIVE_BURN_STAGE_TICKS);
            return;
        }

        long deadline = tag.m_128454_(PASSIVE_BURN_DEADLINE_TAG);
        // Applies every interval that has passed. A deadline of 1000 with now at 1950 applies
        // three steps and leaves 2350. At stage 8 a further step shrinks the stack.
        while (!stack.m_41619_() && now >= deadline) {
            if (getStage(stack) >= MAX_STAGE) {
                stack.m_41774_(1);
            } else {
                setStage(stack, getStage(stack) + 1);
                syncCompletedPuffsToStage(stack);
            }
            deadline += PASSIVE_BURN_STAGE_TICKS;
        }

        // The deadline is stored only while the stack is not empty.
        if (!stack.m_41619_()) {
            tag.m_128356_(PASSIVE_BURN_DEADLINE_TAG, deadline);
        }
    }

    /**
     * Builds a frame from the look direction: right is forward crossed with world up, falling back
     * to the x axis when looking straight up or down makes it near zero. Up is right crossed with
     * forward, and the mouth point is 0.12 below eye height and 0.32 ahead.
     */
    private static void emitMouthSmoke(ServerLevel level, LivingEntity entity) {
        Vec3 forward = entity.m_20154_().m_82541_();
        Vec3 right = forward.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 1.0E-4D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }
        Vec3 up = right.m_82537_(forward).m_82541_();
        Vec3 mouth = new Vec3(entity.m_20185_(), entity.m_20188_() - 0.12D, entity.m_20189_())
            .m_82549_(forward.m_82490_(0.32D));

        // Three layered bursts of 42, 24 and 12 particles, each with less spread and speed than
        // the last.
        emitDirectedSmoke(level, ParticleTypes.f_123755_, mouth, forward, right, up, 42, 0.04D, 0.050D, 0.105D);
        emitDirectedSmoke(level, ParticleTypes.f_123796_, mouth, forward, right, up, 24, 0.03D, 0.040D, 0.085D);
        emitDirectedSmoke(level, ParticleTypes.f_123759_, mouth, forward, right, up, 12, 0.025D, 0.035D, 0.070D);
    }

    /**
     * Only server players hear the sound, and other entities stay silent.
     */
    private static void playSmokingSound(LivingEntity entity, SoundEvent sound) {
        if (entity instanceof ServerPlayer player) {
            player.m_6330_(sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private static void emitDirectedSmoke(
        ServerLevel level,
        ParticleOptions particle,
        Vec3 mouth,
        Vec3 forward,
        Vec3 right,
        Vec3 up,
        int count,
        double spread,
        double minSpeed,
        double maxSpeed
    ) {
        // Each particle starts at random sideways and vertical offsets scaled by 0.35 and 0.25 of
        // the spread. It moves straight forward at a speed between minSpeed and maxSpeed: a random
        // factor of 0.5 with 0.050..0.105 gives 0.0775. A count of zero makes the three offsets
        // the particle's motion.
        for (int i = 0; i < count; i++) {
            double speed = minSpeed + level.f_46441_.m_188500_() * (maxSpeed - minSpeed);
            Vec3 start = mouth
                .m_82549_(right.m_82490_(level.f_46441_.m_188583_() * spread * 0.35D))
                .m_82549_(up.m_82490_(level.f_46441_.m_188583_() * spread * 0.25D));
            Vec3 velocity = forward.m_82490_(speed);
            level.m_8767_(
                particle,
                start.f_82479_,
                start.f_82480_,
                start.f_82481_,
                0,
                velocity.f_82479_,
                velocity.f_82480_,
                velocity.f_82481_,
                1.0D
            );
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Passive burning runs while the stack sits in any inventory slot.
        tickPassiveBurn(stack, level);
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        tickPassiveBurn(stack, entity.m_9236_());
        return false;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return LONG_USE_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // The bow pose is held for the whole session.
        return UseAnim.BOW;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !oldStack.m_150930_(newStack.m_41720_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(isLit(stack) ? "tooltip.cigarette2.sigareta_lit" : "tooltip.cigarette2.sigareta_unlit")
            .m_130940_(isLit(stack) ? ChatFormatting.GOLD : ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.cigarette2.sigareta_use").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, ANIMATION_CONTROLLER, 0, state -> {
            ItemStack stack = state.getData(DataTickets.ITEMSTACK);
            if (stack == null || getStage(stack) == MIN_STAGE) {
                return PlayState.STOP;
            }

            return state.setAndContinue(isSmoking(stack) ? SMOKING_ANIMATION : IDLE_ANIMATION);
        }).triggerableAnim(SMOKING_TRIGGER, SMOKING_ANIMATION));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private SigaretaRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new SigaretaRenderer();
                }

                return renderer;
            }
        });
    }
}
