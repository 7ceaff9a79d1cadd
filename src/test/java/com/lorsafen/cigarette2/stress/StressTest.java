/*
 * Drives the mod's stress system through the console game, comparing after each step the server's
 * units with the HUD value, which is half the units (200 reads 100.0). Also checked: high-stress
 * drops and their cooldown, what blocks them, the value kept over respawn, relog and dimension
 * change, silent no-op changes, and the stress-set command.
 */
package com.lorsafen.cigarette2.stress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsafen.cigarette2.Game;
import com.lorsafen.cigarette2.client.StressHud;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class StressTest {
    /**
     * Expected once for each of respawn, relog and dimension change in that test: the 200 units
     * that high() sets, with changedUnits 0.
     */
    private static final String RESENT = "SyncStressPacket[totalUnits=200, changedUnits=0, reason=PASSIVE_TIME, showDebugEntry=false]";

    /** Server units and HUD stress after each step; a step is actions split by ';'. */
    private static List<String> steps(Game game, String... steps) {
        return Stream.of(steps).map(step -> {
            // All actions of one step run before the single sample, so "food 18;tick" sets the
            // food and lets a tick pass before the units are read.
            game.run(step.split(";"));
            return StressData.getUnits(game.player()) + " " + StressHud.getStress();
        }).toList();
    }

    /** At 200 units with one seed in the main hand; with seed 1 the first roll to drop is at tick 1000. */
    private static Game high(String... actions) {
        // "op 2" comes first because the command needs permission level 2; "/stress set 100" means
        // 200 units.
        return Game.start("op 2", "/stress set 100", "hold main cigarette2:tobacco_seeds").run(actions);
    }

    private static int drops(Game game) {
        return game.main.level.items.size();
    }

    @Test
    void timeHungerMobKillsAndDamageRaiseStressOnServerAndHud() {
        assertEquals(List.of("2 1.0", "3 1.5", "8 4.0", "14 7.0"),
                steps(Game.start(), "tick 6000", "food 18;tick", "kill", "hurt 5"));
    }

    @Test
    void hungerChargesForEachWholeIconLostAndOnceAtZero() {
        // Worked rows: losing the first icon (food 18) adds 1 unit and the second (16) adds 2
        // more. Falling to 0 adds 40, and a further tick at 0 or refilling to 20 adds nothing.
        assertEquals(List.of("0 0.0", "1 0.5", "1 0.5", "3 1.5", "3 1.5", "43 21.5", "43 21.5", "43 21.5"), steps(Game.start(),
                "food 19;tick", "food 18;tick", "food 17;tick", "food 16;tick", "food 15;tick", "food 0;tick", "tick", "food 20;tick"));
    }

    @Test
    void damageTiersFollowTheHealthLeft() {
        // Per hit the units rise by 2, 18, 20, 20 and 60, so the same 0.5 damage costs more as the
        // health left shrinks.
        assertEquals(List.of("2 1.0", "20 10.0", "40 20.0", "60 30.0", "120 60.0"),
                steps(Game.start(), "hurt 0.5", "hurt 17", "hurt 0.5", "hurt 0.5", "hurt 0.5"));
    }

    @Test
    void highStressDropsOneItemMainHandFirstThenCoolsDown() {
        Game game = high("hold off cigarette2:sigareta", "tick 1000");
        assertEquals(1, drops(game));
        var dropped = game.main.level.items.get(0);
        assertEquals("cigarette2:tobacco_seeds x1", dropped.stack.toString());
        assertEquals(game.player().m_20148_(), dropped.thrower);
        assertTrue(game.shown("pickup delay 40 ") && game.mainHand().m_41619_() && !game.offHand().m_41619_());
        // The cooldown is 1200 ticks from the first drop: nothing after 1199 more, then the
        // off-hand item, since the main hand is already empty.
        assertEquals(1, drops(game.run("tick 1199")));
        assertEquals(2, drops(game.run("tick 1")));
        assertTrue(game.offHand().m_41619_());
    }

    @Test
    void noDropInCreativeSpectatorWhileUsingOrBelow180() {
        assertEquals(0, drops(high("gamemode creative", "tick 1000")));
        assertEquals(0, drops(high("gamemode spectator", "tick 1000")));
        Game using = high("hold main cigarette2:sigareta", "hold off minecraft:flint_and_steel", "tick 950", "attack", "use", "tick 50");
        assertEquals(0, drops(using));
        assertTrue(using.player().m_6117_());
        // 87 percent is 174 units and the kill adds 5 (as in the first test), giving 179, just
        // under 180; 90 percent gives exactly 180, which drops.
        assertEquals(0, drops(high("/stress set 87", "kill", "tick 3000")));
        assertEquals(1, drops(high("/stress set 90", "tick 3000")));
    }

    @Test
    void respawnRelogAndDimensionResendTheKeptValue() {
        Game game = high("tick 1010", "hurt 20");
        ServerPlayer old = game.player();
        game.run("respawn", "relog", "dimension");
        assertEquals(old.getPersistentData().toString(), game.player().getPersistentData().toString());
        assertTrue(game.player().getPersistentData().toString().contains("DropCooldownTicks:590,"));
        assertEquals(3, Minecraft.SHOWN.stream().filter(line -> line.endsWith(RESENT)).count());
    }

    @Test
    void aChangeThatChangesNothingSendsNothing() {
        Game game = high();
        game.clearShown();
        // At 200 units neither the kill nor the damage moves the value, so no sync reaches the
        // client.
        assertEquals(List.of("200 100.0", "200 100.0"), steps(game, "kill", "hurt 1"));
        assertFalse(game.shown("client received"));
    }

    @Test
    void stressSetNeedsLevelTwoAndAValueFrom0To100() {
        Game game = Game.start("/stress set 37");
        assertTrue(game.shown("Unknown command: stress"));
        assertEquals(List.of("74 37.0", "74 37.0", "200 100.0", "0 0.0"),
                steps(game, "op 2;/stress set 37", "/stress set 101", "/stress set 100", "/stress set 0"));
        assertTrue(game.shown("Stress set to 37") && game.shown("command returned 100") && game.shown("command returned 0")
                && game.shown("Integer must not be more than 100, found 101"));
    }
}
