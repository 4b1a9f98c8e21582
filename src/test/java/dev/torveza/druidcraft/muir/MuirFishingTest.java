/*
 * Tests fishing in Essence of Muir by placing a fluid block, putting a FishingHook inside it, and
 * adding the hook to the level. Ticking the game lets the hook spawn particles, which are counted
 * by type within loose bounds, and retrieve returns the catch. Each fluid runs in its own fresh
 * Game, so particles and catches never carry over between cases.
 */
package dev.torveza.druidcraft.muir;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** G4 fishing in Essence of Muir, which the mod's data tags as water: ripples and bubbles at the hook while the server ticks, and a Muir fish on the catch. */
class MuirFishingTest {

    private static FishingHook cast(Game game, Block fluid) {
        BlockPos spot = game.set(new BlockPos(4, 64, 0), fluid);
        FishingHook hook = new FishingHook(game.player, game.level, 0, 0);
        // The hook sits centred in x and z and 0.2 above the block's base, inside the fluid
        // block's own space.
        hook.m_6034_(spot.m_123341_() + 0.5, spot.m_123342_() + 0.2, spot.m_123343_() + 0.5);
        game.level.m_7967_(hook);
        return hook;
    }

    @Test
    void aHookInEssenceRipplesAndCatchesAMuirFish() {
        Game game = Game.start();
        FishingHook hook = cast(game, DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get());
        // Over 400 ticks the ripple count must be even and between 41 and 159, and the bubbles
        // between 9 and 44.
        game.tick(400);
        long ripples = game.level.particles.stream().filter(p -> p.particle() == ParticleTypes.f_123816_).count();
        long bubbles = game.level.particles.stream().filter(p -> p.particle() == ParticleTypes.f_123795_).count();
        assertTrue(ripples % 2 == 0 && ripples > 40 && ripples < 160, "ripples " + ripples);
        assertTrue(bubbles > 8 && bubbles < 45, "bubbles " + bubbles);
        // The catch is checked twice: in the list that retrieve returns, and in the player's first
        // inventory slot.
        List<ItemStack> caught = hook.retrieve(ItemStack.f_41583_);
        assertEquals(1, caught.size());
        assertSame(DruidcraftBlocks.MUIR_FISH.get(), caught.get(0).m_41720_());
        assertSame(DruidcraftBlocks.MUIR_FISH.get(), game.player.m_150109_().m_8020_(0).m_41720_());
    }

    @Test
    void aHookInWaterOrInLavaOutsideTheWaterTagGetsNoEffectsAndNoMuirFish() {
        // Each other fluid gets a fresh Game, so an empty particle list really means that fluid
        // made none.
        for (Block fluid : List.of(Blocks.f_49990_, Blocks.f_49991_)) {
            Game game = Game.start();
            FishingHook hook = cast(game, fluid);
            game.tick(200);
            assertTrue(game.level.particles.isEmpty());
            assertTrue(hook.retrieve(ItemStack.f_41583_).isEmpty());
        }
    }
}
