/*
 * Tests what the client draws for the items: smoke particles from a lit cigarette held in hand or
 * lying on the ground, each particle's rise, fade and lifetime, and which model, texture and
 * animation GeoItemRenderer last drew for the pack and cigarette in each display context. puffs
 * collects the last number of every smoke-spawned line. drawn looks up the last render of one item
 * in one context and asserts that each given fragment appears in it. LIVE is the particle engine's
 * list of living particles.
 */
package com.lorsafen.cigarette2.client;

import static org.junit.jupiter.api.Assertions.*;

import com.lorsafen.cigarette2.Game;
import com.lorsafen.cigarette2.item.PachkaSigaretItem;
import com.lorsafen.cigarette2.item.SigaretaItem;
import com.lorsafen.cigarette2.registry.ModParticles;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoItemRenderer;

class SmokeAndRenderTest {
    private static final String SIG = "hold main cigarette2:sigareta", LIT = "hold off minecraft:flint_and_steel",
            PACK = "cigarette2:pachka_sigaret", HAND = "pachka_sigaret FIRST_PERSON_RIGHT_HAND",
            CIG = "sigareta FIRST_PERSON_RIGHT_HAND";
    private static final List<Particle> LIVE = Minecraft.m_91087_().particleEngine.live;

    private static List<Long> puffs() {
        return Minecraft.SHOWN.stream().filter(l -> l.startsWith("particle cigarette2:cigarette_smoke spawned"))
                .map(l -> Long.parseLong(l.substring(l.lastIndexOf(' ') + 1))).toList();
    }

    private static void drawn(String what, String... parts) {
        String how = GeoItemRenderer.LAST_RENDERED.get("cigarette2:" + what);
        for (String part : parts) {
            assertTrue(how.contains(part), what + ": " + how);
        }
    }

    @Test
    void aLitCigaretteSmokesAtItsTipUntilPutAway() {
        Game game = Game.start(SIG, LIT, "attack", "tick 18");
        // After 18 ticks the first puff has appeared at the hand-held tip at age 0.
        assertTrue(game.shown("spawned at (-0.560, 1.1938, 1.095) age 0/"));
        game.run("hold main air", "tick 50");
        // 18 ticks give puffs at 6, 12, 18 and 18, which makes 4. Once the hand is empty, no more
        // puffs come, and every particle is gone after 50 ticks.
        assertEquals(4, puffs().size());
        assertTrue(LIVE.isEmpty());
    }

    @Test
    void aDroppedCigaretteSmokesAtItsTipWhereverTheCameraLooks() {
        Game game = Game.start(SIG, LIT, "attack", "drop");
        Pattern at = Pattern.compile("smoke spawned at \\((\\S+), (\\S+), (\\S+)\\)");
        // For three camera turns, some spawn must lie within a summed distance of 0.002 of (0,
        // 1.4137, -0.375). The dropped item's tip does not depend on where the camera looks.
        for (float yaw : new float[] {0, 90, -135}) {
            Minecraft.m_91087_().f_91074_.yRot = yaw;
            Minecraft.m_91087_().f_91074_.xRot = yaw / 3;
            game.clearShown();
            game.run("tick 18");
            assertTrue(Minecraft.SHOWN.stream().map(at::matcher).filter(Matcher::find).anyMatch(m ->
                    Math.abs(Double.parseDouble(m.group(1))) + Math.abs(Double.parseDouble(m.group(2)) - 1.4137)
                            + Math.abs(Double.parseDouble(m.group(3)) + 0.375) < 0.002), "yaw " + yaw + ": " + Minecraft.SHOWN);
        }
    }

    @Test
    void puffsEverySixTicksTwiceEveryEighteenTillTheDrawIsTwoTicksOld() {
        Game game = Game.start(SIG, LIT, "attack", "tick 34");
        ItemStack lit = game.mainHand();
        game.run("hold main air", "tick 10");
        // Puffs come every 6 ticks, two at each multiple of 18. Puffs still appear at 36 although
        // the hand was emptied after tick 34, and the removed stack stays lit.
        assertEquals(List.of(6L, 12L, 18L, 18L, 24L, 30L, 36L, 36L), puffs());
        assertTrue(SigaretaItem.isLit(lit));
    }

    @Test
    void theTipIsUnderSig2AtStageTwoAndSig3AfterNeverAtStageOne() {
        Game game = Game.start(SIG, LIT, "attack");
        // Each stage waits 3 ticks, clears the log, then watches 6 ticks, a window that always
        // contains a multiple of 6. Stage 1 comes last and must produce no puff.
        for (int stage : new int[] {2, 3, 8, 1}) {
            SigaretaItem.setStage(game.mainHand(), stage);
            game.run("tick 3");
            game.clearShown();
            game.run("tick 6");
            assertEquals(stage > 1, !puffs().isEmpty());
        }
    }

    @Test
    void smokeRisesFadesFrom072AndLives34To46Ticks() {
        Game game = Game.start();
        for (int i = 0; i < 200; i++) {
            // 200 particles, alternating x of 0 and 1 and y speed of 0 and 0.01.
            Minecraft.m_91087_().f_91073_.m_7106_(ModParticles.CIGARETTE_SMOKE.get(), i % 2, 0, 0, 0, i % 2 * 0.01, 0);
        }
        Pattern shape = Pattern.compile("\\((\\S+), (\\S+), .* age (\\d+)/(\\d+) alpha (\\S+)");
        var lives = new TreeSet<Integer>();
        for (int age = 0; age <= 46; age++) {
            for (Particle particle : LIVE) {
                Matcher m = shape.matcher(particle.toString());
                m.find();
                int life = Integer.parseInt(m.group(4));
                lives.add(life);
                assertEquals(age + "", m.group(3));
                // Particles at x 0 rise 0.0035 per tick from their y of 0. Those started with
                // speed 0.01 rise 0.01 per tick.
                assertEquals(age * (m.group(1).startsWith("0") ? 0.0035 : 0.01), Double.parseDouble(m.group(2)), 1e-4);
                // Alpha falls in a straight line from 0.72 at age 0 to 0 at the particle's
                // lifetime. For example, age 17 of 34 gives 0.36.
                assertEquals(0.72 * (1 - age / (double) life), Double.parseDouble(m.group(5)), 0.006);
            }
            game.run("tick 1");
        }
        // Lifetimes range from 34 to 46, so every particle is gone after 46 ticks.
        assertEquals(List.of(34, 46), List.of(lives.first(), lives.last()));
        assertTrue(LIVE.isEmpty());
    }

    @Test
    void packAndCigaretteDrawTheirCountsStagesAndAnimations() {
        // A closed empty pack draws the model for 0. A stage 1 cigarette draws sigareta_1 with the
        // stage 2 animation file, stopped.
        Game game = Game.start("hold main " + PACK, "hold off cigarette2:sigareta 7", "tick 1");
        drawn(HAND, "pachka_sigaret_0.geo", "/pachka_sigaret.png", "idle_close");
        drawn("sigareta FIRST_PERSON_LEFT_HAND", "sigareta_1.geo", "sigareta_1.png", "sigareta_2.anim", "stopped");
        // Seven uses move all 7 cigarettes into the pack, and the attack opens it. It then draws
        // the model for 7, the filled texture and the triggered open animation.
        game.run("use", "use", "use", "use", "use", "use", "use", "attack", "tick 1");
        drawn(HAND, "pachka_sigaret_7.geo", "sigaret_filled.png", "idle_open_animation (hold) triggered open_pack");
        // In the open inventory the hovered pack in slot 1 plays the open animation and the one in
        // slot 2 stays closed. The attack closed the hand pack.
        game.run("attack", "hold 1 " + PACK, "hold 2 " + PACK, "open", "hover 1", "tick 1");
        drawn(HAND, "idle_close");
        drawn("pachka_sigaret GUI slot 1", "inventory_open");
        drawn("pachka_sigaret GUI slot 2", "inventory_close");
        game.run("close", SIG, LIT, "attack", "tick 1");
        drawn(CIG, "sigareta_2.geo", "sigareta_2.png", "sigareta_2.anim", "idle");
        // 241 ticks of smoking give four puffs, so the stage is max(2, 4 + 1) = 5 and the smoking
        // loop plays.
        game.run("use", "tick 241");
        drawn(CIG, "sigareta_5.geo", "sigareta_5.png", "sigareta_5.anim", "tyuaga_animation (loop)");
    }

    @Test
    void handsFollowTheFlagsAndOtherContextsStayClosed() {
        Game game = Game.start("hold main " + PACK, "hold off cigarette2:sigareta");
        ItemStack pack = game.mainHand();
        // The open flag, stage and Smoking are set directly, so rendering is checked from the
        // flags alone.
        PachkaSigaretItem.setOpen(pack, true);
        SigaretaItem.setStage(game.offHand(), 3);
        game.offHand().m_41784_().m_128379_("Smoking", true);
        game.run("open", "hover 0", "tick 1");
        drawn("sigareta FIRST_PERSON_LEFT_HAND", "tyuaga_animation (loop)]");
        drawn(HAND, "[pachka_controller: idle_open_animation (hold)]");
        // Renders the open pack in every display context. Third person follows the open flag,
        // while the ground view stays closed.
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            IClientItemExtensions.of(pack.m_41720_()).getCustomRenderer().m_108829_(pack, context, new PoseStack(), null, 0, 0);
        }
        drawn("pachka_sigaret THIRD_PERSON_LEFT_HAND", "idle_open");
        drawn("pachka_sigaret GROUND", "inventory_close");
    }

    @Test
    void countFlagAndStageChangesDoNotReequipButAnotherItemDoes() {
        Game game = Game.start("hold main " + PACK, "hold off cigarette2:sigareta 2", "tick 1");
        game.clearShown();
        // Changing the count and the open flag keeps the same item in hand, so nothing re-equips.
        game.run("use", "attack", "tick 1");
        assertFalse(game.shown("re-equip"));
        game.run(LIT, SIG, "tick 1");
        assertTrue(game.shown("re-equip MAIN_HAND cigarette2:sigareta"));
        game.clearShown();
        // Lighting moves the stage to 2 without a re-equip.
        game.run("attack", "tick 1");
        assertEquals(2, SigaretaItem.getStage(game.mainHand()));
        assertFalse(game.shown("re-equip MAIN_HAND"));
    }
}
