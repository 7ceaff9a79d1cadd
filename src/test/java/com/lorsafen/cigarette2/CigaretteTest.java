/*
 * Runs each cigarette scenario in a fresh world driven by console actions, then checks the item's
 * stored values, the player's state and the text lines the game recorded as shown. The helper lit
 * gives every scenario the same start: a cigarette in the main hand, flint and steel in the off
 * hand and one attack, followed by the given actions. Game clears the shared shown list when it
 * starts, so shown and count only see lines from the current test's world.
 */
package com.lorsafen.cigarette2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsafen.cigarette2.client.StressHud;
import com.lorsafen.cigarette2.item.SigaretaItem;
import com.lorsafen.cigarette2.stress.StressData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CigaretteTest {
    private static Game lit(String... actions) {
        return Game.start("hold main cigarette2:sigareta", "hold off minecraft:flint_and_steel", "attack").run(actions);
    }

    private static long get(ItemStack stack, String key) {
        return stack.m_41784_().m_128454_(key);
    }

    private static long count(String text) {
        return Minecraft.SHOWN.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void theAttackKeyLightsTheCigaretteWithTheLighter() {
        Game game = lit();
        // Lighting sets Lit to 1, moves the stage from 1 to 2 and adds one point of Damage to the
        // lighter.
        assertEquals(List.of(1L, 2L, 1L), List.of(get(game.mainHand(), "Lit"), get(game.mainHand(), "SigaretaStage"), get(game.offHand(), "Damage")));
        assertTrue(game.shown("sound cigarette2:lighter") && game.shown("minecraft:flame=3") && game.shown("action bar: Cigarette lit"));
    }

    @Test
    void holdingUseSmokesPuffsAndReleaseExhales() {
        // Holding use for 181 ticks completes three puffs, at ticks 60, 120 and 180, before
        // release ends the draw.
        Game game = lit("op 2", "/stress set 50", "use", "tick 181", "release");
        ItemStack cigarette = game.mainHand();
        // Stage 4 after three puffs matches the max(2, puffs + 1) rule checked in the eight-puff
        // test below: 3 + 1 = 4.
        assertEquals(List.of(3L, 4L, 0L), List.of(get(cigarette, "CompletedPuffsTotal"), get(cigarette, "SigaretaStage"), get(cigarette, "Smoking")));
        assertFalse(cigarette.m_41783_().m_128441_("ProcessedPuffs") || game.player().m_6117_());
        // The HUD reading is half the stored units here: 94 units show as 47.0.
        assertEquals(94, StressData.getUnits(game.player()));
        assertEquals(47.0F, StressHud.getStress());
        assertEquals(4, count("sound cigarette2:inhale"));
        assertTrue(game.shown("sound cigarette2:exhale") && game.shown("{minecraft:smoke=42, minecraft:poof=24, minecraft:cloud=12}"));
    }

    @Test
    void aLitCigaretteBurnsDownInTheInventoryAndOnTheGround() {
        // 451 ticks take the stage from the 2 set at lighting to 3, and 2699 more take it to 8.
        Game game = lit("tick 451");
        assertEquals(3, get(game.mainHand(), "SigaretaStage"));
        game.run("tick 2699");
        assertEquals(8, get(game.mainHand(), "SigaretaStage"));
        // One more tick uses the cigarette up and empties the hand. A second cigarette is then lit
        // and dropped, and the same 451 ticks bring the item on the ground to stage 3.
        game.run("tick 1", "hold main cigarette2:sigareta", "attack", "drop", "tick 451");
        assertTrue(game.mainHand().m_41619_());
        assertEquals(3, get(game.main.level.items.get(0).stack, "SigaretaStage"));
        game.run("tick 2700");
        // 2700 more ticks remove the dropped entity itself, not just its stage.
        assertTrue(game.main.level.items.isEmpty() && game.shown("dropped item gone"));
    }

    @Test
    void theTooltipSaysLitOrUnlitAndHowToSmoke() {
        Game game = Game.start("hold main cigarette2:sigareta", "hold off minecraft:flint_and_steel", "tooltip main");
        // The two leading spaces stop "  Lit" from matching inside "  Unlit", so the negative
        // check only fails on a real Lit line.
        assertTrue(game.shown("  Unlit") && game.shown("  Hold use to smoke") && !game.shown("  Lit"));
        game.run("attack", "tooltip main");
        assertTrue(game.shown("  Lit"));
    }

    @Test
    void aPuffLandsEachFullSixtyTicksTheStageFollowsAndTheEighthUsesTheCigaretteUp() {
        // After use and one tick, each loop pass shows no new puff at 59 ticks and one more puff
        // at 60. The first puff leaves the stage at 2 because of max(2, puff + 1).
        Game game = lit("use", "tick 1");
        for (int puff = 1; puff < 8; puff++) {
            game.run("tick 59");
            assertEquals(puff - 1, get(game.mainHand(), "CompletedPuffsTotal"));
            game.run("tick 1");
            assertEquals(List.of((long) puff, (long) Math.max(2, puff + 1)),
                    List.of(get(game.mainHand(), "CompletedPuffsTotal"), get(game.mainHand(), "SigaretaStage")));
        }
        // The eighth puff, 60 ticks later, uses the item up, ends the use and plays the exhale.
        game.run("tick 60");
        assertTrue(game.mainHand().m_41619_() && !game.player().m_6117_() && game.shown("sound cigarette2:exhale"));
    }

    @Test
    void useOnAnUnlitCigaretteStartsNothingAndReleaseBeforeAPuffUndoesTheStageBump() {
        Game game = Game.start("hold main cigarette2:sigareta", "use");
        assertEquals(1, count("Light the cigarette first"));
        assertFalse(game.player().m_6117_() || game.mainHand().m_41782_());
        // setLit skips the lighter, so the stage is still 1 when the draw starts.
        SigaretaItem.setLit(game.mainHand(), true);
        // 59 ticks is one short of a puff, yet the stage already reads 2. Releasing here must
        // bring it back to 1 without an exhale.
        game.run("use", "tick 59");
        assertEquals(2, get(game.mainHand(), "SigaretaStage"));
        game.run("release");
        assertEquals(List.of(1L, 0L), List.of(get(game.mainHand(), "SigaretaStage"), get(game.mainHand(), "Smoking")));
        assertFalse(game.shown("exhale"));
    }

    @Test
    void theBurnCatchesUpSkippedTimeAndSmokingPausesIt() {
        // The 900 ticks spent with the inventory open and slot 0 clicked are made up on the first
        // tick after closing: the stage reaches 4 and the deadline reads 1350.
        Game game = lit("tick 1", "open", "click 0", "tick 900", "close", "tick 1");
        assertEquals(List.of(4L, 1350L), List.of(get(game.mainHand(), "SigaretaStage"), get(game.mainHand(), "PassiveBurnDeadline")));
        game.run("use", "tick 30", "release", "tick 1");
        // After a 30-tick draw and one tick, the deadline is the current game time plus 449, so
        // time spent smoking did not count toward the burn.
        assertEquals(game.main.level.m_46467_() + 449, get(game.mainHand(), "PassiveBurnDeadline"));
    }

    @Test
    void creativeKeepsTheLighterWholeABrokenOneLeavesTheHandAndAttackFallsThroughWithoutThePair() {
        // In creative, lighting leaves the lighter's stack unchanged.
        Game game = Game.start("gamemode creative", "hold main cigarette2:sigareta", "hold off minecraft:flint_and_steel", "attack");
        assertFalse(game.offHand().m_41782_());
        game.run("gamemode survival", "hold main cigarette2:sigareta");
        // Damage is set to 63 so that this one light breaks the lighter.
        game.offHand().m_41784_().m_128405_("Damage", 63);
        game.run("attack");
        assertTrue(game.offHand().m_41619_() && game.shown("item breaks in OFF_HAND"));
        assertEquals(1, get(game.mainHand(), "Lit"));
        // With a pack in the off hand, attack toggles the pack and the cigarette stays unlit.
        game.run("hold main cigarette2:sigareta", "hold off cigarette2:pachka_sigaret", "attack");
        assertTrue(game.shown("action bar: Pack opened") && get(game.mainHand(), "Lit") == 0);
        // With an empty off hand, attack breaks the crop in view as usual.
        game.run("hold off air", "look cigarette2:tobacco_crop", "attack");
        assertTrue(game.shown("broke cigarette2:tobacco_crop") && get(game.mainHand(), "Lit") == 0);
    }
}
