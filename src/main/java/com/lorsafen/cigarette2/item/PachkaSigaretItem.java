/*
 * A GeckoLib-animated pack item that stores a cigarette count (0 to CAPACITY) and an open flag in
 * its stack tag. Whole cigarettes go in by right-clicking with one in the other hand or by
 * secondary inventory clicks. Every insert closes the pack. Cigarettes come out one at a time by
 * right-clicking while the pack is open, and toggleFromLeftClick flips the flag. The animation
 * controller reads a per-thread state string that must be set with beginClientRender before a
 * render and cleared with endClientRender after it; otherwise it falls back to the stack's open
 * flag. Server-side toggles trigger or stop a one-shot open animation addressed by the stack's
 * GeckoLib instance id.
 */
package com.lorsafen.cigarette2.item;

import com.lorsafen.cigarette2.client.render.PachkaSigaretRenderer;
import com.lorsafen.cigarette2.registry.ModItems;
import com.lorsafen.cigarette2.registry.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class PachkaSigaretItem extends Item implements GeoItem {
    /**
     * All reads and writes clamp to this bound, so setCount(stack, 25) stores 18 and
     * setCount(stack, -3) stores 0.
     */
    public static final int CAPACITY = 18;

    /**
     * Renaming either tag key makes existing stacks read as empty and closed.
     */
    private static final String COUNT_TAG = "SigaretaCount";
    private static final String OPEN_TAG = "PackOpen";
    private static final String CONTROLLER_NAME = "pachka_controller";
    private static final String OPEN_TRIGGER = "open_pack";
    // Per-thread visual state set by the renderer; empty means "derive from the stack".
    private static final ThreadLocal<String> CLIENT_RENDER_ANIMATION = ThreadLocal.withInitial(() -> "");

    private static final RawAnimation IDLE_CLOSED = RawAnimation.begin()
            .thenPlayAndHold("idle_close_animation");
    private static final RawAnimation IDLE_OPEN = RawAnimation.begin()
            .thenPlayAndHold("idle_open_animation");
    private static final RawAnimation INVENTORY_CLOSED = RawAnimation.begin()
            .thenPlayAndHold("inventory_close_animation");
    private static final RawAnimation INVENTORY_OPEN = RawAnimation.begin()
            .thenPlayAndHold("inventory_open_animation");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PachkaSigaretItem(Properties properties) {
        super(properties);
        // Registering as a synced animatable lets the server-side triggerAnim and
        // stopTriggeredAnim calls below reach clients.
        GeoItem.registerSyncedAnimatable(this);
    }

    public static int getCount(ItemStack stack) {
        // A stack with no tag, or without the key, reads as 0. The clamp also bounds stored values
        // written elsewhere, so a stored 40 reads as 18.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(COUNT_TAG)) {
            return 0;
        }

        return Mth.m_14045_(stack.m_41783_().m_128451_(COUNT_TAG), 0, CAPACITY);
    }

    public static void setCount(ItemStack stack, int count) {
        stack.m_41784_().m_128405_(COUNT_TAG, Mth.m_14045_(count, 0, CAPACITY));
    }

    public static boolean isOpen(ItemStack stack) {
        // A missing tag reads as closed.
        return stack.m_41782_() && stack.m_41783_().m_128471_(OPEN_TAG);
    }

    public static void setOpen(ItemStack stack, boolean open) {
        stack.m_41784_().m_128379_(OPEN_TAG, open);
    }

    public static void beginClientRender(String animation) {
        CLIENT_RENDER_ANIMATION.set(animation);
    }

    /**
     * Removing the value restores the empty initial string, so later renders on this thread go
     * back to using the stack's own open flag.
     */
    public static void endClientRender() {
        CLIENT_RENDER_ANIMATION.remove();
    }

    /**
     * The main hand is checked first, so it wins when both hands hold a pack. Null means neither
     * hand does, and callers must handle that.
     */
    public static InteractionHand findPackHand(Player player) {
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_150930_(ModItems.PACHKA_SIGARET.get())) {
            return InteractionHand.MAIN_HAND;
        }

        ItemStack offHand = player.m_21206_();
        if (offHand.m_150930_(ModItems.PACHKA_SIGARET.get())) {
            return InteractionHand.OFF_HAND;
        }

        return null;
    }

    public void toggleFromLeftClick(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(ModItems.PACHKA_SIGARET.get())) {
            return;
        }

        // Opening fires the one-shot open trigger. Closing stops it so the controller returns to
        // its own state-driven animation.
        boolean open = !isOpen(stack);
        setOpen(stack, open);
        if (open) {
            triggerOpenAnimation(player.m_9236_(), player, stack);
        } else {
            stopOpenAnimation(player.m_9236_(), player, stack);
        }
        playLidSound(player);
        player.m_5661_(Component.m_237115_(open
                ? "message.cigarette2.pack_opened"
                : "message.cigarette2.pack_closed"), true);
        // These two calls propagate the changed tag through the inventory and the open container.
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    /**
     * Example: count 17 becomes 18 and returns true; at 18 it returns false and changes nothing. A
     * successful insert always closes the pack.
     */
    public static boolean tryInsertOne(ItemStack pack) {
        int count = getCount(pack);
        if (count >= CAPACITY) {
            return false;
        }

        setCount(pack, count + 1);
        setOpen(pack, false);
        return true;
    }

    /**
     * An empty pack returns false with no tag write.
     */
    private static boolean tryRemoveOne(ItemStack pack) {
        int count = getCount(pack);
        if (count <= 0) {
            return false;
        }

        setCount(pack, count - 1);
        return true;
    }

    public void takeOneFromRightClick(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(ModItems.PACHKA_SIGARET.get())) {
            return;
        }

        // A closed pack only shows a hint and gives nothing.
        if (!isOpen(stack)) {
            player.m_5661_(Component.m_237115_("message.cigarette2.pack_open_left"), true);
            return;
        }

        if (tryRemoveOne(stack)) {
            ItemStack sigareta = new ItemStack(ModItems.SIGARETA.get());
            // Each removed cigarette starts at SigaretaItem.MIN_STAGE.
            SigaretaItem.setStage(sigareta, SigaretaItem.MIN_STAGE);
            // When the inventory refuses the cigarette, the player drops it instead of losing
            // it.
            if (!player.m_150109_().m_36054_(sigareta)) {
                player.m_36176_(sigareta, false);
            }
            // A higher pitch marks a successful take, and a lower pitch marks an empty pack.
            playPackSound(player, 0.85F);
        } else {
            playPackSound(player, 0.65F);
        }

        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack pack = player.m_21120_(hand);
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack other = player.m_21120_(otherHand);

        // When level.f_46443_ is true, the stack is returned untouched, so all state changes below
        // run only on the other side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19096_(pack);
        }

        // Holding a whole cigarette in the other hand always means insert, never take. A full pack
        // returns the m_19100_ result and consumes nothing.
        if (SigaretaItem.isWhole(other)) {
            if (!tryInsertOne(pack)) {
                return InteractionResultHolder.m_19100_(pack);
            }
            // When the instabuild ability is set, the inserted cigarette is not used up.
            if (!player.m_150110_().f_35937_) {
                other.m_41774_(1);
            }
            // Inserting closes the pack, so the open animation is stopped to match.
            stopOpenAnimation(level, player, pack);
            playPackSound(player, 1.25F);
            return InteractionResultHolder.m_19096_(pack);
        }

        takeOneFromRightClick(player, hand);
        return InteractionResultHolder.m_19096_(pack);
    }

    @Override
    public boolean m_142305_(ItemStack pack, ItemStack carried, Slot slot, ClickAction action,
            Player player, SlotAccess access) {
        // Returning false leaves any other click to normal slot handling. Returning true consumes
        // the click even when the pack is full and nothing was inserted.
        if (action != ClickAction.SECONDARY || !SigaretaItem.isWhole(carried)) {
            return false;
        }

        if (tryInsertOne(pack)) {
            if (!player.m_150110_().f_35937_) {
                carried.m_41774_(1);
            }
            playPrivateSound(player, SoundEvents.f_12019_, 0.35F, 1.25F);
        }

        return true;
    }

    @Override
    public boolean m_142207_(ItemStack pack, Slot slot, ClickAction action, Player player) {
        // This is the mirror case: the carried pack is clicked onto a slot holding a cigarette.
        // The cigarette is shrunk in place, and slot.m_6654_ is then called on the slot.
        ItemStack other = slot.m_7993_();
        if (action != ClickAction.SECONDARY || !SigaretaItem.isWhole(other)) {
            return false;
        }

        if (tryInsertOne(pack)) {
            if (!player.m_150110_().f_35937_) {
                other.m_41774_(1);
            }
            slot.m_6654_();
            playPrivateSound(player, SoundEvents.f_12019_, 0.35F, 1.25F);
        }

        return true;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Tag-only changes such as count or open state do not replay the equip animation; only a
        // slot change or a different item does.
        return slotChanged || !oldStack.m_150930_(newStack.m_41720_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents,
            TooltipFlag isAdvanced) {
        int count = getCount(stack);
        tooltipComponents.add(Component.m_237110_("tooltip.cigarette2.pachka_count", count, CAPACITY)
                .m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.cigarette2.pachka_take")
                .m_130940_(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.cigarette2.pachka_insert")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 0, so switches are immediate. Without ITEMSTACK data the
        // inventory-closed pose is used. Otherwise a renderer-set string wins over the stack flag:
        // "inventory_open" plays INVENTORY_OPEN even for a closed pack. Any unrecognised string
        // falls back to IDLE_CLOSED.
        AnimationController<PachkaSigaretItem> controller = new AnimationController<>(this, CONTROLLER_NAME, 0, state -> {
            var stack = state.getData(DataTickets.ITEMSTACK);
            if (stack == null) {
                return state.setAndContinue(INVENTORY_CLOSED);
            }

            String visualState = CLIENT_RENDER_ANIMATION.get();
            if (visualState.isEmpty()) {
                visualState = isOpen(stack) ? "idle_open" : "idle_close";
            }

            return switch (visualState) {
                case "inventory_open" -> state.setAndContinue(INVENTORY_OPEN);
                case "inventory_close" -> state.setAndContinue(INVENTORY_CLOSED);
                case "idle_open" -> state.setAndContinue(IDLE_OPEN);
                case "idle_close" -> state.setAndContinue(IDLE_CLOSED);
                default -> state.setAndContinue(IDLE_CLOSED);
            };
        });
        // The open trigger plays IDLE_OPEN on demand, apart from the per-frame state chosen above.
        controller.triggerableAnim(OPEN_TRIGGER, IDLE_OPEN);
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private PachkaSigaretRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built lazily on first request and then reused.
                if (renderer == null) {
                    renderer = new PachkaSigaretRenderer();
                }

                return renderer;
            }
        });
    }

    private static void playPackSound(Player player, float pitch) {
        playPrivateSound(player, SoundEvents.f_12019_, 0.4F, pitch);
    }

    private static void playLidSound(Player player) {
        playPrivateSound(player, ModSounds.PACK_TOGGLE.get(), 1.0F, 1.0F);
    }

    private static void playPrivateSound(Player player, SoundEvent sound, float volume, float pitch) {
        // Sounds are only sent for a ServerPlayer; for any other Player the call does nothing.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_6330_(sound, SoundSource.PLAYERS, volume, pitch);
        }
    }

    private void triggerOpenAnimation(Level level, Player player, ItemStack stack) {
        // Only a ServerLevel can assign instance ids, so client calls return early. getOrAssignId
        // gives the stack an id on first use if it has none.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        long instanceId = GeoItem.getOrAssignId(stack, serverLevel);
        triggerAnim(player, instanceId, CONTROLLER_NAME, OPEN_TRIGGER);
    }

    /**
     * This follows the same server-only rule and id lookup as the trigger method, so the stop
     * reaches the same animation instance.
     */
    private void stopOpenAnimation(Level level, Player player, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        long instanceId = GeoItem.getOrAssignId(stack, serverLevel);
        stopTriggeredAnim(player, instanceId, CONTROLLER_NAME, OPEN_TRIGGER);
    }
}
