/*
 * Tests the stress effects on the client against their thresholds: the HUD monitor's pixels and
 * blinking dot, camera and hand sway, the looping heartbeat and breathing sounds, and the
 * occasional hand jerk. Stress is set with the /stress command after op 2. Each helper reads the
 * state left by the latest tick: px reads the last HUD image, loops reads the sound manager's
 * playing list, and still and ticksToJerk read the recorded camera and hand offsets. ticksToJerk
 * runs one tick per try, so it also moves time on for the checks that follow.
 */
package com.lorsafen.cigarette2.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsafen.cigarette2.Game;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class StressEffectsTest {
    private static final int GREY = 0xFF94989B, RED = 0xFFFF3A2E;

    private static int px(Game g, int x, int y) {
        return g.main.lastHud.image.getRGB(x, y);
    }

    /** Rows of the monitor's screen holding the colour. */
    private static long rows(Game g, int color) {
        // Counts rows 13 to 25 in which any pixel between x 246 and 305 has the colour.
        return IntStream.range(13, 26).filter(y -> IntStream.range(246, 306).anyMatch(x -> px(g, x, y) == color)).count();
    }

    private static Set<Integer> dots(Game g) {
        // Samples pixel (242, 10) over two ticks in a row. A single grey means a steady dot, and
        // grey plus red means a blinking one.
        return IntStream.range(0, 2).mapToObj(i -> px(g.run("tick"), 242, 10)).collect(Collectors.toSet());
    }

    private static List<String> loops() {
        return Minecraft.m_91087_().m_91106_().playing.stream().map(Object::toString).toList();
    }

    /** Whether the camera's and each hand's offsets are all zero ("none" counts as moved). */
    private static List<Boolean> still(Game g) {
        // An offset string counts as moved if it reads none or contains any digit from 1 to 9.
        return Stream.of(g.main.cameraAngles, g.main.handPoses[0], g.main.handPoses[1]).map(s -> !s.matches("none|.*[1-9].*")).toList();
    }

    /** Ticks until a frame shows the main hand jerked aside (shake alone moves it under 0.0045); max + 1 if none. */
    private static int ticksToJerk(Game g, int max) {
        for (int t = 1; t <= max; t++) {
            // Reads the second field of the main hand's pose. Above 0.005 can only come from a
            // jerk, since shake stays under 0.0045.
            if (Math.abs(Float.parseFloat(g.run("tick").main.handPoses[0].split(" ")[1])) > 0.005F) {
                return t;
            }
        }
        return max + 1;
    }

    @Test
    void theMonitorSitsTopRightTracesStressAndHidesWithTheGui() {
        Game g = Game.start("op 2", "tick");
        // Pixels just outside the corners are empty and those just inside are drawn, so the
        // monitor spans x 240 to 311 and y 8 to 29.
        assertEquals(List.of(0, 0, 0), List.of(px(g, 239, 8), px(g, 312, 29), px(g, 311, 30)));
        assertTrue(px(g, 240, 8) != 0 && px(g, 311, 29) != 0);
        assertEquals(Set.of(GREY), dots(g));
        long calm = rows(g, 0xFF4FD4CE);
        assertTrue(calm > 0);
        // At 80 the dot blinks red and the trace fills more rows in orange than it did in the calm
        // colour.
        assertEquals(Set.of(GREY, RED), dots(g.run("/stress set 80")));
        assertTrue(rows(g, 0xFFF97134) > calm);
        assertEquals(0, px(g.run("hidegui", "tick"), 240, 8));
    }

    @Test
    void stressSwaysTheViewAndHandsStartsLoopsAndJerksTheHands() {
        Game g = Game.start("op 2", "tick");
        assertEquals(List.of(true, true, true), still(g));
        assertEquals(List.of(false, false, false), still(g.run("/stress set 30", "tick")));
        g.run("/stress set 100", "tick");
        // At 100 both loops play, at volumes 0.68 and 0.72.
        assertEquals(List.of("cigarette2:heartbeat volume 0.68 looping", "cigarette2:heavy_breathing volume 0.72 looping"), loops());
        assertTrue(ticksToJerk(g, 630) < 630);
    }

    @Test
    void eachEffectStartsAtItsThresholdAndLoopsStopUnderIt() {
        Game g = Game.start("op 2", "/stress set 25", "tick");
        assertEquals(List.of(true, true, true), still(g));
        // 25 keeps everything still, and 26 moves both hands. The camera entry is not checked
        // here.
        assertEquals(List.of(false, false), still(g.run("/stress set 26", "tick")).subList(1, 3));
        g.run("/stress set 59", "tick");
        assertEquals(List.of(), loops());
        g.run("/stress set 60", "tick");
        // The heartbeat starts at 60 and the heavy breathing at 75, each at volume 0.08. The dot
        // starts blinking red at 75 as well.
        assertEquals(List.of("cigarette2:heartbeat volume 0.08 looping"), loops());
        assertEquals(Set.of(GREY), dots(g.run("/stress set 74")));
        assertEquals(1, loops().size());
        assertEquals(Set.of(GREY, RED), dots(g.run("/stress set 75")));
        assertEquals("cigarette2:heavy_breathing volume 0.08 looping", loops().get(1));
        g.run("/stress set 59", "tick");
        assertEquals(List.of(), loops());
        assertTrue(g.shown("loop stopped cigarette2:heartbeat") && g.shown("loop stopped cigarette2:heavy_breathing"));
        // At 94 no jerk comes within 1000 ticks.
        assertEquals(1001, ticksToJerk(g.run("/stress set 94"), 1000));
    }

    @Test
    void jerksComeAfter300To619TicksAndAgain() {
        Game g = Game.start("op 2", "/stress set 100");
        int first = ticksToJerk(g, 630);
        // The first jerk comes 302 to 629 ticks in and lasts at most 10 frames. The next one comes
        // 302 to 639 ticks after it ends.
        assertTrue(first >= 302 && first <= 629, "first jerk at " + first);
        int length = 1;
        while (ticksToJerk(g, 1) == 1) {
            length++;
        }
        assertTrue(length <= 10, "jerk frames " + length);
        int next = ticksToJerk(g, 640);
        assertTrue(next >= 302 && next <= 639, "next jerk after " + next);
    }

    @Test
    void goingUnder95OrLeavingTheWorldResetsTheJerkAndLeavingStopsTheLoops() {
        Game g = Game.start("op 2", "/stress set 100", "tick 299", "/stress set 94", "tick", "/stress set 100");
        // Dropping to 94 after 299 ticks resets the wait, so no jerk comes in the 301 ticks after
        // the return to 100.
        assertEquals(302, ticksToJerk(g, 301));
        assertEquals(2, loops().size());
        // Relogging stops both loops and resets the jerk wait in the same way.
        g.run("relog");
        assertEquals(List.of(), loops());
        assertEquals(302, ticksToJerk(g, 301));
    }
}
