/*
 * Turns the stress value held by StressHud into client-side feedback: heartbeat and breathing
 * sounds, camera sway, hand sway and occasional sharp hand jerks. The client tick keeps the two
 * sounds alive and advances the jerk timer, while the camera and hand render events read the same
 * stress and jerk fields to offset the view each frame. All of this state is static and shared
 * between the handlers, and it is cleared whenever the player or level is absent. Every ramp runs
 * from its start value up to a stress of 100.
 */
package com.lorsafen.cigarette2.client;

import com.mojang.math.Axis;
import com.lorsafen.cigarette2.Cigarette2Mod;
import com.lorsafen.cigarette2.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Cigarette2Mod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class StressClientEffects {
    /**
     * Stress levels at which each effect begins; shake, both sounds and jerks each scale from
     * their start up to 100.
     */
    private static final float CAMERA_SHAKE_START = 25.0F;
    private static final float HEARTBEAT_START = 60.0F;
    private static final float BREATHING_START = 75.0F;
    private static final float JERK_START = 95.0F;

    private static StressLoopSound heartbeatSound;
    private static StressLoopSound breathingSound;

    private static boolean highStressActive;
    /**
     * Jerk timing in ticks: ticksUntilJerk counts the gap before the next jerk, jerkTicksRemaining
     * counts down a jerk in progress, and jerkDuration holds that jerk's full length for
     * jerkEnvelope.
     */
    private static int ticksUntilJerk;
    private static int jerkDuration;
    private static int jerkTicksRemaining;
    /**
     * Peak offsets of the current jerk; they are scaled by jerkEnvelope when the hands are
     * rendered.
     */
    private static float jerkYaw;
    private static float jerkPitch;
    private static float jerkRoll;
    private static float jerkShift;

    private StressClientEffects() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Without a player and a level, loops are stopped and jerk state cleared so nothing
        // carries into the next world.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            stopSounds();
            resetJerk();
            return;
        }

        float stress = StressHud.getStress();

        // Both sounds are checked every tick, and reassigning the fields keeps them pointing at
        // the instance actually playing.
        heartbeatSound = ensureSound(minecraft, heartbeatSound, ModSounds.HEARTBEAT.get(), HEARTBEAT_START, 0.68F);
        breathingSound = ensureSound(minecraft, breathingSound, ModSounds.HEAVY_BREATHING.get(), BREATHING_START, 0.72F);

        tickJerk(minecraft, stress);
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        float strength = shakeStrength(StressHud.getStress());
        if (strength <= 0.0F) {
            return;
        }

        // Player tick count plus the partial tick gives a smoothly rising time, so the sway moves
        // between ticks instead of stepping.
        double time = minecraft.f_91074_.f_19797_ + event.getPartialTick();
        // Each axis uses its own speeds and phase so they do not move in lockstep; wave stays
        // within ±1.36, so at full strength about ±0.79 is added to yaw.
        float yaw = wave(time, 0.145D, 0.41D, 0.62F) * 0.58F * strength;
        float pitch = wave(time, 0.118D, 0.37D, 1.93F) * 0.42F * strength;
        float roll = wave(time, 0.094D, 0.29D, 2.71F) * 0.28F * strength;

        event.setYaw(event.getYaw() + yaw);
        event.setPitch(event.getPitch() + pitch);
        event.setRoll(event.getRoll() + roll);
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        float strength = shakeStrength(StressHud.getStress());
        float jerkEnvelope = jerkEnvelope(event.getPartialTick());
        // The hands are left alone only when neither the stress sway nor a jerk is active, so a
        // jerk alone can still move them.
        if (strength <= 0.0F && jerkEnvelope <= 0.0F) {
            return;
        }

        double time = minecraft.f_91074_.f_19797_ + event.getPartialTick();
        // side flips roll and sideways shift for the off hand, so the two hands move as mirror
        // images on those axes.
        float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
        float yaw = wave(time, 0.31D, 0.71D, 0.47F) * 1.15F * strength;
        float pitch = wave(time, 0.27D, 0.63D, 2.21F) * 0.92F * strength;
        float roll = wave(time, 0.23D, 0.57D, 4.02F) * 0.78F * strength * side;
        float shiftX = (float) Math.sin(time * 0.33D) * 0.0045F * strength * side;
        float shiftY = (float) Math.sin(time * 0.26D + 1.2D) * 0.0035F * strength;

        yaw += jerkYaw * jerkEnvelope;
        pitch += jerkPitch * jerkEnvelope;
        roll += jerkRoll * jerkEnvelope * side;
        shiftX += jerkShift * jerkEnvelope * side;

        // The translation is applied first, then yaw, pitch and roll in that order; reordering the
        // rotations changes the resulting pose.
        event.getPoseStack().m_85837_(shiftX, shiftY, 0.0D);
        event.getPoseStack().m_252781_(Axis.f_252436_.m_252977_(yaw));
        event.getPoseStack().m_252781_(Axis.f_252529_.m_252977_(pitch));
        event.getPoseStack().m_252781_(Axis.f_252403_.m_252977_(roll));
    }

    private static StressLoopSound ensureSound(Minecraft minecraft, StressLoopSound current, SoundEvent sound,
                                               float threshold, float maxVolume) {
        // Below the threshold the current instance is kept; its own tick stops it, and when stress
        // later rises past the threshold the stopped instance is replaced here.
        if (StressHud.getStress() < threshold) {
            return current;
        }
        // A running instance is reused; only a missing or stopped one is
        // replaced. This keeps at most one loop per sound.
        if (current != null && !current.m_7801_()) {
            return current;
        }

        StressLoopSound created = new StressLoopSound(sound, threshold, maxVolume);
        minecraft.m_91106_().m_120367_(created);
        return created;
    }

    private static void stopSounds() {
        if (heartbeatSound != null) {
            heartbeatSound.requestStop();
        }
        if (breathingSound != null) {
            breathingSound.requestStop();
        }
        // The fields are cleared after the stop requests so the next tick that has a world starts
        // new instances.
        heartbeatSound = null;
        breathingSound = null;
    }

    private static void tickJerk(Minecraft minecraft, float stress) {
        if (stress < JERK_START) {
            resetJerk();
            return;
        }

        RandomSource random = minecraft.f_91074_.m_217043_();
        // On first entering the jerk range a delay is drawn, so the first jerk comes 300 to 619
        // ticks later rather than at once.
        if (!highStressActive) {
            highStressActive = true;
            ticksUntilJerk = nextJerkDelay(random);
        }

        // An active jerk is played out before the gap countdown resumes, so each gap is measured
        // from the end of the previous jerk.
        if (jerkTicksRemaining > 0) {
            jerkTicksRemaining--;
            return;
        }

        if (ticksUntilJerk > 0) {
            ticksUntilJerk--;
            return;
        }

        // stressScale grows from 0 at stress 95 to 1 at stress 100; at 97.5 it is 0.5, which adds
        // 0.6 to the yaw size.
        float stressScale = Mth.m_14036_((stress - JERK_START) / 5.0F, 0.0F, 1.0F);
        float direction = random.m_188499_() ? 1.0F : -1.0F;
        // Duration is 7 to 11 ticks, and one direction sign is shared by yaw, roll and shift so
        // the whole jerk twists the same way.
        jerkDuration = 7 + random.m_188503_(5);
        jerkTicksRemaining = jerkDuration;
        jerkYaw = direction * (3.2F + random.m_188501_() * 1.8F + stressScale * 1.2F);
        // Pitch does not use direction, so its sign does not follow the yaw, roll and shift of the
        // jerk.
        jerkPitch = (-1.6F - random.m_188501_() * 2.0F) * (0.90F + stressScale * 0.25F);
        jerkRoll = direction * (1.8F + random.m_188501_() * 1.7F);
        jerkShift = direction * (0.012F + random.m_188501_() * 0.009F);
        ticksUntilJerk = nextJerkDelay(random);
    }

    private static int nextJerkDelay(RandomSource random) {
        return 300 + random.m_188503_(320);
    }

    /**
     * Zeroing jerkDuration and jerkTicksRemaining makes jerkEnvelope return 0, so any jerk in
     * progress stops at once.
     */
    private static void resetJerk() {
        highStressActive = false;
        ticksUntilJerk = 0;
        jerkDuration = 0;
        jerkTicksRemaining = 0;
        jerkYaw = 0.0F;
        jerkPitch = 0.0F;
        jerkRoll = 0.0F;
        jerkShift = 0.0F;
    }

    private static float jerkEnvelope(float partialTick) {
        if (jerkTicksRemaining <= 0 || jerkDuration <= 0) {
            return 0.0F;
        }

        // elapsed counts from the jerk's start with the partial tick added for smoothness; with
        // duration 8, 4 ticks left and partial 0, progress is 0.5, the middle of the π span.
        float elapsed = (jerkDuration - jerkTicksRemaining) + partialTick;
        float progress = Mth.m_14036_(elapsed / jerkDuration, 0.0F, 1.0F);
        return Mth.m_14031_(progress * (float) Math.PI);
    }

    private static float shakeStrength(float stress) {
        // Maps stress 25..100 onto 0..1, then applies the smoothstep curve 3x²−2x³ so the shake
        // eases in and out; stress 62.5 gives 0.5, and anything at or below 25 gives 0.
        float linear = Mth.m_14036_((stress - CAMERA_SHAKE_START) / (100.0F - CAMERA_SHAKE_START), 0.0F, 1.0F);
        return linear * linear * (3.0F - 2.0F * linear);
    }

    private static float wave(double time, double primarySpeed, double secondarySpeed, double phase) {
        // A main sine plus a second sine at 0.36 of its size with a shifted phase, giving an
        // irregular motion within −1.36..1.36.
        return (float) (Math.sin(time * primarySpeed + phase)
                + Math.sin(time * secondarySpeed + phase * 0.63D) * 0.36D);
    }

    /**
     * Sound played with Attenuation.NONE that follows stress: each tick it refreshes its volume,
     * and it stops itself once stress is below its threshold or the player or level is gone.
     */
    private static final class StressLoopSound extends AbstractTickableSoundInstance {
        private final float threshold;
        private final float maxVolume;

        private StressLoopSound(SoundEvent sound, float threshold, float maxVolume) {
            super(sound, SoundSource.PLAYERS, RandomSource.m_216327_());
            this.threshold = threshold;
            this.maxVolume = maxVolume;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.f_119574_ = 1.0F;
            updateVolume();
        }

        @Override
        public void m_7788_() {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || StressHud.getStress() < threshold) {
                m_119609_();
                return;
            }

            updateVolume();
        }

        private void updateVolume() {
            // Volume rises linearly from 0.08 at the threshold to maxVolume at stress 100; the
            // heartbeat at stress 80 gets 0.08 + 0.5 × 0.60 = 0.38.
            float normalized = Mth.m_14036_((StressHud.getStress() - threshold) / (100.0F - threshold), 0.0F, 1.0F);
            this.f_119573_ = Mth.m_14179_(normalized, 0.08F, maxVolume);
        }

        private void requestStop() {
            m_119609_();
        }
    }
}
