/*
 * Keeps the client's copy of the stress level and draws it each frame as a small heart-monitor
 * panel near the right edge of the screen. updateFromServer stores the stress in half-point units,
 * and getStress converts them for both this panel and StressClientEffects. The render handler runs
 * after the GUI and draws a frame, a grid, an animated trace and corner lights whose color and
 * speed follow stress.
 */
package com.lorsafen.cigarette2.client;

import com.lorsafen.cigarette2.Cigarette2Mod;
import com.lorsafen.cigarette2.stress.StressData;
import com.lorsafen.cigarette2.stress.StressReason;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Cigarette2Mod.MOD_ID, value = Dist.CLIENT)
public final class StressHud {
    private static final int WIDTH = 72;
    private static final int HEIGHT = 22;
    private static final int SCREEN_LEFT = 5;
    private static final int SCREEN_TOP = 4;
    private static final int SCREEN_WIDTH = 62;
    private static final int SCREEN_HEIGHT = 14;
    /**
     * Stress in units of half a point; 150 units read as 75.0 from getStress.
     */
    private static int stressUnits;

    private StressHud() {
    }

    public static float getStress() {
        return stressUnits / 2.0F;
    }

    public static void updateFromServer(int totalUnits, int changedUnits, StressReason reason, boolean showDebugEntry) {
        // The total is bounded to 0..StressData.MAX_STRESS_UNITS before it is stored, so the shown
        // value never goes negative.
        stressUnits = Mth.m_14045_(totalUnits, 0, StressData.MAX_STRESS_UNITS);
    }

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn without a player or level, or while the GUI is hidden.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91066_.f_92062_) {
            return;
        }

        // Places the 72-wide panel 8 pixels in from the right of the width the window reports and
        // 8 pixels from the top.
        int x = minecraft.m_91268_().m_85445_() - WIDTH - 8;
        int y = 8;
        float partialTick = event.getPartialTick();
        // Animation time follows the level's counter plus the partial tick, so the trace scrolls
        // smoothly between ticks.
        double time = minecraft.f_91073_.m_46467_() + partialTick;

        drawMonitor(event.getGuiGraphics(), x, y, time, getStress());
    }

    private static void drawMonitor(GuiGraphics graphics, int x, int y, double time, float stress) {
        float stressFraction = Mth.m_14036_(stress / 100.0F, 0.0f, 1.0f);
        int waveColor = pulseColor(stressFraction);

        // Outer frame and bezel
        graphics.m_280509_(x, y, x + WIDTH, y + HEIGHT, 0xA8000000);
        // Each fill paints over the previous one, so the three nested rectangles leave one-pixel
        // bands of the outer colors as a border.
        graphics.m_280509_(x + 1, y + 1, x + WIDTH - 1, y + HEIGHT - 1, 0xFF65696D);
        graphics.m_280509_(x + 2, y + 2, x + WIDTH - 2, y + HEIGHT - 2, 0xFF16191C);

        int sx = x + SCREEN_LEFT;
        int sy = y + SCREEN_TOP;
        int sRight = sx + SCREEN_WIDTH;
        int sBottom = sy + SCREEN_HEIGHT;
        graphics.m_280509_(sx, sy, sRight, sBottom, 0xE8050D0C);

        // The baseline sits at the screen's vertical middle, 7 pixels down, and the grid lines
        // fall every 10 pixels from the left, six in all across the 62-pixel screen.
        int lineY = sy + SCREEN_HEIGHT / 2;
        graphics.m_280509_(sx + 1, lineY, sRight - 1, lineY + 1, 0x2A6D817D);
        for (int gridX = sx + 10; gridX < sRight; gridX += 10) {
            graphics.m_280509_(gridX, sy + 1, gridX + 1, sBottom - 1, 0x186D817D);
        }

        drawWaveform(graphics, sx + 1, sRight - 1, sy + 1, sBottom - 1, lineY, time, stressFraction, waveColor);

        // At stress 75 or more the four corner lights blink, switching color every third of a time
        // unit; below that they keep the idle color.
        int dotColor = stressFraction >= 0.75F && ((int) (time * 3.0D) & 1) == 0 ? 0xFFFF3A2E : 0xFF94989B;
        graphics.m_280509_(x + 2, y + 2, x + 4, y + 4, dotColor);
        graphics.m_280509_(x + WIDTH - 4, y + 2, x + WIDTH - 2, y + 4, dotColor);
        graphics.m_280509_(x + 2, y + HEIGHT - 4, x + 4, y + HEIGHT - 2, dotColor);
        graphics.m_280509_(x + WIDTH - 4, y + HEIGHT - 4, x + WIDTH - 2, y + HEIGHT - 2, dotColor);
    }

    private static void drawWaveform(GuiGraphics graphics, int left, int right, int top, int bottom, int lineY,
                                     double time, float stressFraction, int color) {
        // Higher stress makes the trace taller, with beats closer together and faster: at fraction
        // 0.5 the amplitude is 3.925 pixels, the period 17 pixels and the speed 1.35.
        float amplitude = 1.35F + stressFraction * 5.15F;
        float period = Mth.m_14179_(stressFraction, 24.0F, 10.0F);
        float speed = Mth.m_14179_(stressFraction, 0.55F, 2.15F);

        int previousY = lineY;
        for (int x = left; x < right; x++) {
            // Adding time × speed to the column offset scrolls the pattern, and dividing by period
            // makes one beat span that many pixels.
            float phase = (float) (((x - left) + time * speed) / period);
            float value = heartbeat(phase);

            // Above a fraction of 0.45 a small jitter is added, at most 0.16 of the beat height at
            // full stress.
            if (stressFraction > 0.45F) {
                float jitter = (float) Math.sin(x * 1.73D + time * 2.8D);
                value += jitter * stressFraction * stressFraction * 0.16F;
            }

            // Positive values rise above the baseline, and the result is held inside the screen
            // rows.
            int y = Mth.m_14045_(lineY - Math.round(value * amplitude), top, bottom - 1);
            // Each column is filled from the previous y to this one so the steep edges of the
            // spike stay connected; the shadow is drawn first, one pixel lower.
            int segmentTop = Math.min(previousY, y);
            int segmentBottom = Math.max(previousY, y);

            graphics.m_280509_(x, segmentTop + 1, x + 1, segmentBottom + 2, 0x54000000);
            graphics.m_280509_(x, segmentTop, x + 1, segmentBottom + 1, color);
            previousY = y;
        }
    }

    private static float heartbeat(float phase) {
        // Only the fractional part matters, so the beat repeats every whole phase unit, including
        // for negative phases.
        float point = phase - (float) Math.floor(phase);

        // One beat is a flat rest, a small dip to −0.18, a spike to 1, a drop to −0.78, a rebound
        // to 0.28 and a return to 0 by 0.64; each segment starts where the last one ended, so the
        // trace is continuous.
        if (point < 0.30F) {
            return 0.0F;
        }
        if (point < 0.36F) {
            return Mth.m_14179_((point - 0.30F) / 0.06F, 0.0F, -0.18F);
        }
        if (point < 0.42F) {
            return Mth.m_14179_((point - 0.36F) / 0.06F, -0.18F, 1.0F);
        }
        if (point < 0.48F) {
            return Mth.m_14179_((point - 0.42F) / 0.06F, 1.0F, -0.78F);
        }
        if (point < 0.55F) {
            return Mth.m_14179_((point - 0.48F) / 0.07F, -0.78F, 0.28F);
        }
        if (point < 0.64F) {
            return Mth.m_14179_((point - 0.55F) / 0.09F, 0.28F, 0.0F);
        }
        return 0.0F;
    }

    private static int pulseColor(float stressFraction) {
        // Two linear ramps through three colors: fraction 0 gives the first, 0.5 the second and 1
        // the third.
        if (stressFraction < 0.50F) {
            return lerpColor(0xFF4FD4CE, 0xFFF0C33C, stressFraction * 2.0F);
        }
        return lerpColor(0xFFF0C33C, 0xFFFF3A2E, (stressFraction - 0.50F) * 2.0F);
    }

    private static int lerpColor(int start, int end, float fraction) {
        // Each channel is taken from the packed colors, interpolated on its own and rounded, and
        // alpha is always set fully opaque whatever the inputs hold.
        int red = Math.round(Mth.m_14179_(fraction, (start >> 16) & 0xFF, (end >> 16) & 0xFF));
        int green = Math.round(Mth.m_14179_(fraction, (start >> 8) & 0xFF, (end >> 8) & 0xFF));
        int blue = Math.round(Mth.m_14179_(fraction, start & 0xFF, end & 0xFF));
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }
}
