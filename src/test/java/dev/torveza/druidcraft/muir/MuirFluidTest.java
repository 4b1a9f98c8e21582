/*
 * Tests Essence of Muir as a placed fluid. The bucket is clicked on a block face, and the
 * resulting block, fluid state, fluid type, emptied bucket and sound are checked, followed by the
 * client-side tint and texture. A second test calls animateTick directly on source and flowing
 * states to compare the particles and sounds each one produces.
 */
package dev.torveza.druidcraft.muir;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import org.junit.jupiter.api.Test;

/** G2 Essence of Muir: the bucket pours a source block of the fluid, tinted navy on the client. */
class MuirFluidTest {

    @Test
    void theBucketPoursASourceOfEssenceOfMuir() {
        Game game = Game.start();
        game.hold(DruidcraftBlocks.ESSENCE_OF_MUIR_BUCKET.get());
        // Clicking the block at y = 63 pours into the space above it, at (3, 64, 3), which is
        // where every check below looks.
        game.click(new BlockPos(3, 63, 3), false);
        BlockPos pos = new BlockPos(3, 64, 3);
        assertSame(DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get(), game.get(pos).m_60734_());
        assertSame(DruidcraftFluids.ESSENCE_OF_MUIR.get(), game.level.m_6425_(pos).m_76152_());
        assertTrue(game.level.m_6425_(pos).m_76170_());
        assertSame(DruidcraftFluids.ESSENCE_OF_MUIR_TYPE.get(), game.level.m_6425_(pos).getFluidType());
        // After pouring, the main hand holds Items.f_42446_ instead of the essence bucket.
        assertSame(Items.f_42446_, game.player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
        assertTrue(game.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11778_));
        // The client extensions are read straight from the fluid type, so the tint and the still
        // texture are tested without any rendering.
        IClientFluidTypeExtensions client = IClientFluidTypeExtensions.of(DruidcraftFluids.ESSENCE_OF_MUIR_TYPE.get());
        assertEquals(0xFF1B3A66, client.getTintColor());
        assertEquals("minecraft:block/water_still", client.getStillTexture().toString());
    }

    @Test
    void sourceAndFallingEssenceDripWhileFlowingEssenceOnlyMurmurs() {
        Game game = Game.start();
        BlockPos source = game.set(new BlockPos(3, 64, 3), DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get());
        BlockPos flowing = game.set(new BlockPos(-3, 64, -3),
                DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get().m_49966_().m_61124_(net.minecraft.world.level.block.LiquidBlock.f_54688_, 3));
        assertFalse(game.level.m_6425_(flowing).m_76170_());
        // animateTick is driven 400 times by hand with the level's m_213780_ random. The bounds
        // 11..79 therefore accept a drip rate of roughly 2.75% to 19.75% per call.
        for (int i = 0; i < 400; i++) game.level.m_6425_(source).animateTick(game.level, source, game.level.m_213780_());
        int drips = game.level.particles.size();
        assertTrue(drips > 10 && drips < 80, "drips " + drips);
        assertTrue(game.level.sounds.isEmpty());
        for (int i = 0; i < 400; i++) game.level.m_6425_(flowing).animateTick(game.level, flowing, game.level.m_213780_());
        // The flowing state adds no particles at all. Its sounds must all be f_12540_, and there
        // must be at least one.
        assertEquals(drips, game.level.particles.size());
        assertTrue(game.level.sounds.stream().allMatch(s -> s.sound() == SoundEvents.f_12540_));
        assertFalse(game.level.sounds.isEmpty());
    }
}
