/*
 * Tests the cigarette pack: opening and closing it with attack, taking and inserting cigarettes
 * with use, inserting by clicks in the open inventory, its tooltip, out-of-range stored counts and
 * creative mode. The helper pack writes SigaretaCount straight into a fresh main-hand pack before
 * any action runs. swap moves that same pack to the off hand, so the same behaviour can be checked
 * from the other hand. Results are read through getCount, inventory slots, shown text and the last
 * rendered animation.
 */
package com.lorsafen.cigarette2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsafen.cigarette2.item.PachkaSigaretItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.renderer.GeoItemRenderer;

class PackTest {
    private static final String PACK = "cigarette2:pachka_sigaret", CIG = "cigarette2:sigareta";

    /** A new world whose main hand holds a pack with this stored count; then the actions. */
    private static Game pack(int stored, String... actions) {
        Game g = Game.start("hold main " + PACK);
        // The count is written directly, so tests can store values the item would never write
        // itself, such as 25 or -3.
        g.mainHand().m_41784_().m_128405_("SigaretaCount", stored);
        return g.run(actions);
    }

    private static int count(ItemStack stack) {
        return PachkaSigaretItem.getCount(stack);
    }

    private static ItemStack slot(Game g, int i) {
        return g.player().m_150109_().items[i];
    }

    /** Puts the main-hand pack into the off hand and a cigarette into the main hand. */
    private static void swap(Game g) {
        ItemStack pack = g.mainHand();
        g.run("hold main " + CIG);
        // The pack stack object is moved into the off hand, so its count and open flag come along
        // with it.
        g.player().m_21008_(InteractionHand.OFF_HAND, pack);
    }

    private static boolean rendered(String animation) {
        return GeoItemRenderer.LAST_RENDERED.toString().contains(animation);
    }

    @Test
    void theAttackKeyOpensAndClosesThePack() {
        // The tick after each attack lets the renderer draw the new animation before it is
        // checked.
        Game g = pack(0, "attack", "tick");
        assertTrue(PachkaSigaretItem.isOpen(g.mainHand()) && rendered("idle_open_animation"));
        assertTrue(g.shown("action bar: Pack opened") && g.shown("sound cigarette2:pack_toggle"));
        g.run("attack", "tick");
        assertFalse(PachkaSigaretItem.isOpen(g.mainHand()));
        assertTrue(g.shown("action bar: Pack closed") && rendered("idle_close_animation"));
    }

    @Test
    void theUseKeyTakesOneFromAnOpenPack() {
        // Slot 0 holds the pack, so the one cigarette taken lands in slot 1 at stage 1, and slot 2
        // stays empty. Pitch 0.85 marks the take sound.
        Game g = pack(2, "attack", "use");
        assertEquals(1, count(g.mainHand()));
        assertEquals("cigarette2:sigareta x1 {SigaretaStage:1}", slot(g, 1).toString());
        assertTrue(slot(g, 2).m_41619_() && g.shown("pitch 0.85"));
    }

    @Test
    void theUseKeyInsertsAWholeCigaretteFromEitherHand() {
        // Inserting takes one of the two off-hand cigarettes into the empty pack and leaves the
        // pack closed. Pitch 1.25 marks an insert.
        Game g = pack(0, "attack", "hold off " + CIG + " 2", "use");
        assertEquals(1, count(g.mainHand()));
        assertFalse(PachkaSigaretItem.isOpen(g.mainHand()));
        assertTrue(g.offHand().count() == 1 && g.shown("pitch 1.25"));
        swap(g);
        g.run("use");
        assertEquals(2, count(g.offHand()));
        assertTrue(g.mainHand().m_41619_());
    }

    @Test
    void rightClicksInTheOpenInventoryInsertOne() {
        // A cigarette carried onto the pack in slot 5 goes into the pack. A pack carried onto the
        // cigarette in slot 6 pulls it in. Either way the cigarette is gone.
        Game g = Game.start("hold 5 " + PACK, "hold 6 " + CIG, "open", "carry " + CIG, "click 5");
        assertEquals(1, count(slot(g, 5)));
        assertTrue(g.player().f_36096_.carried.m_41619_());
        g.run("carry " + PACK, "click 6");
        assertEquals(1, count(g.player().f_36096_.carried));
        assertTrue(slot(g, 6).m_41619_());
    }

    @Test
    void theTooltipShowsTheCountAndHowToUseThePack() {
        Game g = pack(7, "tooltip main");
        assertTrue(g.shown("  7 / 18") && g.shown("  Right-click to take") && g.shown("  Drop a cigarette on it"));
    }

    @Test
    void storedCountsOutOfRangeReadClampedAndAFullPackRefuses() {
        // A stored 25 shows as 18 / 18 and refuses the insert, so the off hand keeps its cigarette
        // and the raw 25 is left untouched.
        Game g = pack(25, "tooltip main", "hold off " + CIG, "use");
        assertTrue(g.shown("18 / 18") && g.offHand().count() == 1);
        assertEquals(25, g.mainHand().m_41783_().m_128451_("SigaretaCount"));
        // A stored -3 reads as 0, so one insert writes 1.
        g = pack(-3, "hold off " + CIG, "use");
        assertEquals(1, g.mainHand().m_41783_().m_128451_("SigaretaCount"));
    }

    @Test
    void onlyAnOpenPackWithCigarettesGivesAndAFullInventoryGetsItDropped() {
        // A closed pack gives nothing and keeps its count of 5.
        Game g = pack(5, "use");
        assertTrue(g.shown("Open the pack first") && slot(g, 1).m_41619_());
        assertEquals(5, count(g.mainHand()));
        // An open empty pack plays the pitch 0.65 sound and gives nothing.
        g = pack(0, "attack", "use");
        assertTrue(g.shown("pitch 0.65") && slot(g, 1).m_41619_());
        g = pack(1, "attack");
        // Slots 1 to 35 are filled with seeds while the pack sits in slot 0, so the taken
        // cigarette has to drop into the world.
        for (int i = 1; i < 36; i++) {
            g.run("hold " + i + " cigarette2:tobacco_seeds");
        }
        g.run("use");
        assertEquals("cigarette2:sigareta x1 {SigaretaStage:1}", g.main.level.items.get(0).stack.toString());
    }

    @Test
    void creativeInsertsKeepTheCigarette() {
        // In creative, inserting adds to the pack but the off hand still holds its one cigarette.
        Game g = pack(0, "gamemode creative", "hold off " + CIG, "use");
        assertTrue(count(g.mainHand()) == 1 && g.offHand().count() == 1);
        swap(g);
        g.run("use", "hold 5 " + PACK, "hold 6 " + CIG, "open", "carry " + CIG, "click 5");
        assertTrue(count(g.offHand()) == 2 && g.mainHand().count() == 1);
        assertTrue(count(slot(g, 5)) == 1 && g.player().f_36096_.carried.count() == 1);
        g.run("carry " + PACK, "click 6");
        assertTrue(count(g.player().f_36096_.carried) == 1 && slot(g, 6).count() == 1);
    }
}
