/*
 * Tests tobacco: seeds from broken grass, planting, growth, outline shapes and harvest of the
 * crop, harvesting on the client, and the contents of the creative tab. breakAll looks at a fresh
 * block and attacks it as many times as asked, then returns all seeds lying in the world, so its
 * result includes seeds from earlier calls. planted plants one seed on farmland and leaves one
 * seed in the hand.
 */
package com.lorsafen.cigarette2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsafen.cigarette2.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class TobaccoTest {
    private static int dropped(Game game, Item item) {
        // Sums the stack sizes of every item entity holding this item, not the number of entities.
        return game.main.level.items.stream().filter(e -> e.stack.m_150930_(item)).mapToInt(e -> e.stack.count()).sum();
    }

    private static int breakAll(Game game, String block, int times) {
        for (int i = 0; i < times; i++) {
            game.run("look " + block, "attack");
        }
        return dropped(game, ModItems.TOBACCO_SEEDS.get());
    }

    private static Game planted() {
        return Game.start("look minecraft:farmland", "hold main cigarette2:tobacco_seeds 2", "use", "release");
    }

    private static BlockState sight(Game game) {
        return game.main.level.blockAt(game.main.sight);
    }

    @Test
    void breakingGrassDropsSeedsNowAndThen() {
        Game game = Game.start();
        int breaks = 0;
        // Alternates between grass and tall grass until the first seed drops, giving up after 100
        // breaks.
        while (breaks < 100 && breakAll(game, breaks % 2 == 0 ? "minecraft:grass" : "minecraft:tall_grass", 1) == 0) {
            breaks++;
        }
        assertTrue(breaks > 0 && breaks < 100, "breaks " + breaks);
        // The first seed arrives as a single item entity.
        assertEquals(1, game.main.level.items.size());
    }

    @Test
    void theRollComesInUnderOneSixteenth() {
        Game game = Game.start();
        breakAll(game, "minecraft:grass", 480);
        // The first call's result is dropped, but this call sums every seed in the world, so it
        // counts all 960 breaks. At one in sixteen that is about 60 seeds, hence the 40 to 80
        // bounds.
        int seeds = breakAll(game, "minecraft:tall_grass", 480);
        assertTrue(seeds > 40 && seeds < 80, "seeds " + seeds);
    }

    @Test
    void creativeBreaksAndOtherBlocksDropNoSeeds() {
        Game game = Game.start("gamemode creative");
        assertEquals(0, breakAll(game, "minecraft:tall_grass", 100));
        game.run("gamemode survival");
        assertEquals(0, breakAll(game, "minecraft:stone", 100));
    }

    @Test
    void theCropGrowsAndIsHarvestedAtAgeSeven() {
        Game game = planted();
        assertEquals("cigarette2:tobacco_crop age 0", sight(game).toString());
        assertEquals(1, game.mainHand().count());
        // At age 6 the crop is not harvested: the use falls through to the unlit cigarette's
        // message.
        game.run("hold main cigarette2:sigareta", "grow 6", "use", "release");
        assertTrue(game.shown("action bar: Light the cigarette first"));
        // Picking the crop gives one seed.
        assertEquals("cigarette2:tobacco_seeds x1", sight(game).m_60734_().pickStack(sight(game)).toString());
        // One more growth step reaches age 7. Use then removes the block and drops one or two
        // fresh leaves plus one seed.
        game.run("grow", "use", "release");
        assertNull(sight(game).m_60734_());
        int leaves = dropped(game, ModItems.FRESH_TOBACCO_LEAF.get());
        assertTrue(leaves == 1 || leaves == 2, "leaves " + leaves);
        assertEquals(1, dropped(game, ModItems.TOBACCO_SEEDS.get()));
    }

    @Test
    void theOutlineChangesAfterAgesTwoAndFive() {
        Game game = planted();
        List<String> shapes = new ArrayList<>();
        // Records minX and maxY for ages 0 to 7, growing the crop after each reading. The shape
        // steps up after ages 2 and 5.
        for (int age = 0; age <= 7; age++) {
            VoxelShape shape = sight(game).m_60734_().m_5940_(sight(game), game.main.level, game.main.sight, null);
            shapes.add(shape.minX() + "/" + shape.maxY());
            game.run("grow");
        }
        assertEquals(List.of("0.25/0.3", "0.25/0.3", "0.25/0.3", "0.1/0.66", "0.1/0.66", "0.1/0.66", "0.02/0.98", "0.02/0.98"), shapes);
    }

    @Test
    void aMatureCropIsHarvestedOnTheServerOnly() {
        Game game = planted().run("grow 7");
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        BlockState mature = sight(game);
        // The mature state is copied into the client level. Using it there returns SUCCESS but
        // leaves the block in place.
        client.setBlock(game.main.sight, mature);
        assertEquals(InteractionResult.SUCCESS, mature.m_60734_().m_6227_(mature, client, game.main.sight,
                Minecraft.m_91087_().f_91074_, InteractionHand.MAIN_HAND, new BlockHitResult(game.main.sight)));
        assertEquals(mature, client.blockAt(game.main.sight));
    }

    @Test
    void theTabListsTheFiveItemsUnderThePack() {
        Game.start("tab");
        // SHOWN must equal exactly these lines, so the tab command prints nothing else.
        assertEquals(List.of("tab cigarette2:cigarette2 \"Cigarette 2\" icon cigarette2:pachka_sigaret x1",
                "  cigarette2:tobacco_seeds x1", "  cigarette2:fresh_tobacco_leaf x1", "  cigarette2:dried_tobacco_leaf x1",
                "  cigarette2:sigareta x1", "  cigarette2:pachka_sigaret x1"), Minecraft.SHOWN);
    }
}
