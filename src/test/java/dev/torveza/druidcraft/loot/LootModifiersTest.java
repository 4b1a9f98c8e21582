/*
 * Tests the mod's global loot modifiers through LootModifierManager in two ways. One path breaks
 * many blocks with a chosen tool and counts the dropped item entities against loose statistical
 * bounds. The other calls LootManager.modify directly with a hand-built LootContext, to check the
 * fishing catch without a real fishing roll. The break helpers measure drops as a before/after
 * difference, so several runs can share one Game.
 */
package dev.torveza.druidcraft.loot;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootContextParams;
import net.minecraftforge.common.loot.LootModifierManager;
import org.junit.jupiter.api.Test;

/** H1 global loot modifiers, read from the mod's data through its codecs: mistletoe, the sapling boost, the Muir catch. */
class LootModifiersTest {

    /** The player breaks n blocks of the kind, holding the tool; returns how many of the item dropped. */
    private static int breakAndCount(Game game, Block block, ItemLike tool, int n, Item counted) {
        // Drops pile up in the level across calls, and mistletoeNeedsTheSickleAndOakLeaves calls
        // this three times in one game. Taking the difference counts only this call's drops.
        int before = count(game, counted);
        for (int i = 0; i < n; i++) {
            // Each block gets its own position: x runs from -10 to 9, and y climbs one row every
            // 20 blocks from 64, all at z = 5. For example, i = 25 gives (-5, 65, 5), and i = 299
            // gives (9, 78, 5).
            BlockPos pos = game.set(new BlockPos(i % 20 - 10, 64 + i / 20, 5), block);
            game.hold(tool);
            // A break that fails stops the test here, rather than quietly lowering the count and
            // passing a zero-drop check.
            assertTrue(game.player.breakBlock(pos));
        }
        return count(game, counted) - before;
    }

    private static int count(Game game, Item item) {
        // This adds up m_41613_ of each matching ItemEntity's stack rather than counting entities,
        // so one entity holding several items counts as several.
        return game.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(item))
                .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    @Test
    void theShippedModifiersDecodeAndOakLeavesCutWithTheGoldenSickleGiveMistletoe() {
        Game game = Game.start();
        // The manager is reloaded before it is inspected. Exactly three modifiers must decode,
        // each under its druidicdreams id and of its own class.
        LootModifierManager.reload();
        assertEquals(3, LootModifierManager.modifiers().size());
        assertInstanceOf(MistletoeLootModifier.class, LootModifierManager.modifiers().get(new ResourceLocation("druidicdreams", "mistletoe_from_leaves")));
        assertInstanceOf(LeafSaplingBoostLootModifier.class, LootModifierManager.modifiers().get(new ResourceLocation("druidicdreams", "sapling_boost")));
        assertInstanceOf(MuirFishingLootModifier.class, LootModifierManager.modifiers().get(new ResourceLocation("druidicdreams", "muir_fishing")));
        int mistletoe = breakAndCount(game, Blocks.OAK_LEAVES, DruidcraftBlocks.GOLDEN_SICKLE.get(), 200, DruidcraftBlocks.SPRIG_OF_MISTLETOE.get());
        // Over 200 breaks, the bounds 25..80 accept a mistletoe rate between 12.5% and 40%.
        assertTrue(mistletoe > 25 && mistletoe < 80, "mistletoe " + mistletoe);
    }

    @Test
    void mistletoeNeedsTheSickleAndOakLeaves() {
        Game game = Game.start();
        Item sprig = DruidcraftBlocks.SPRIG_OF_MISTLETOE.get();
        // Each check leaves out exactly one condition (the sickle, oak leaves, or the leaf block
        // itself), so each must block the drop on its own.
        assertEquals(0, breakAndCount(game, Blocks.OAK_LEAVES, Blocks.f_50069_, 200, sprig));
        assertEquals(0, breakAndCount(game, Blocks.BIRCH_LEAVES, DruidcraftBlocks.GOLDEN_SICKLE.get(), 200, sprig));
        assertEquals(0, breakAndCount(game, Blocks.f_49999_, DruidcraftBlocks.GOLDEN_SICKLE.get(), 200, sprig));
    }

    @Test
    void oakLeavesSometimesGiveAnExtraOakSaplingAndOtherBlocksNever() {
        Game game = Game.start();
        Item sapling = Blocks.f_50746_.m_5456_();
        int boosted = breakAndCount(game, Blocks.OAK_LEAVES, Blocks.f_50069_, 300, sapling);
        // Over 300 breaks, the bounds 12..55 accept between 4% and about 18.3% oak saplings per
        // block. Birch leaves must give none at all.
        assertTrue(boosted > 12 && boosted < 55, "saplings " + boosted);
        assertEquals(0, breakAndCount(game, Blocks.BIRCH_LEAVES, Blocks.f_50069_, 300, sapling));
    }

    @Test
    void theMuirCatchIsOnlyAddedToFishingRollsFromAHookInEssence() {
        Game game = Game.start();
        BlockPos spot = game.set(new BlockPos(4, 64, 0), DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get());
        // The hook sits in the essence block's space but is never added to the level. Only its
        // position matters to the context built below.
        FishingHook hook = new FishingHook(game.player, game.level, 0, 0);
        hook.m_6034_(4.5, 64.2, 0.5);
        // The first two rolls use the fluid exactly as placed, so the empty results must come from
        // the wrong table id and then the wrong entity (the player instead of the hook), not from
        // the fluid.
        ObjectArrayList<ItemStack> loot = LootModifierManager.modify(new ObjectArrayList<>(),
                new LootContext(game.level, new ResourceLocation("minecraft", "entities/sheep")).with(LootContextParams.f_81455_, hook));
        assertTrue(loot.isEmpty());
        loot = LootModifierManager.modify(new ObjectArrayList<>(),
                new LootContext(game.level, new ResourceLocation("minecraft", "gameplay/fishing")).with(LootContextParams.f_81455_, game.player));
        assertTrue(loot.isEmpty());
        // Even with f_54688_ set to 4 on the spot, a fishing roll from the hook gains exactly one
        // item, the Muir fish.
        game.set(spot, DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get().m_49966_().m_61124_(net.minecraft.world.level.block.LiquidBlock.f_54688_, 4));
        loot = LootModifierManager.modify(new ObjectArrayList<>(),
                new LootContext(game.level, new ResourceLocation("minecraft", "gameplay/fishing")).with(LootContextParams.f_81455_, hook));
        assertEquals(1, loot.size());
        assertSame(DruidcraftBlocks.MUIR_FISH.get(), loot.get(0).m_41720_());
    }
}
