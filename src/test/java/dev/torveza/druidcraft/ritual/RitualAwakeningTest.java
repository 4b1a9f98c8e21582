/*
 * Lays a filled spirit jar at the centre of a 7x7 dust circle, puts four reagent blocks on its
 * slots and casts it with the grimoire. The tests then bring animals near to check which one is
 * awakened, who owns it, and how a circle that is waiting reacts to losing its reagents or its
 * animal.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.AwakenedData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualAwakeningTest {

    private static final BlockPos C = new BlockPos(0, 64, 0);

    /** A filled spirit jar in the 7x7 dust circle with the given blocks on its four slots; cast it. */
    private static Game cast(Game g, Block... slots) {
        g.hold(DruidcraftBlocks.SPIRIT_JAR_FILLED_ITEM.get());
        // Using the jar item on the block below C places the jar at C, which the next line checks.
        g.click(C.m_7495_(), false);
        assertTrue(g.get(C).m_60713_(DruidcraftBlocks.SPIRIT_JAR_FILLED.get()));
        for (int[] d : RitualShape.SEVEN_BY_SEVEN.dustCells()) g.set(C.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
        // The slot blocks go in the order of reagentOffsets, so the position of each argument in
        // slots decides which slot it lands on.
        for (int i = 0; i < slots.length; i++) {
            int[] s = RitualShape.SEVEN_BY_SEVEN.reagentOffsets().get(i);
            g.set(C.m_7918_(s[1], 0, s[0]), slots[i]);
        }
        // The player stands at x 5.5, outside the circle, which reaches only 3 blocks from C in
        // each direction.
        g.player.m_6034_(5.5, 64, 0.5);
        g.hold(DruidcraftBlocks.GRIMOIRE.get());
        g.click(C, true);
        g.tick(RitualChannelManager.DURATION_TICKS);
        return g;
    }

    private static Entity bring(Game g, EntityType<?> type) {
        Entity e = type.m_20615_(g.level);
        // Entities are put about one block from C, inside the circle.
        e.m_6034_(1.2, 64, 0.8);
        g.level.m_7967_(e);
        return e;
    }

    @Test
    void sheepAwakeningWaitsForASheepAndAwakensItForTheCaster() {
        Game g = cast(Game.start(), Blocks.f_50335_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50330_, Blocks.f_50335_);
        assertEquals("The circle wakes and waits. Bring your sheep to it.", g.lastMessage());
        // Casting used up the jar, and the circle now waits for an animal.
        assertTrue(g.get(C).m_60795_());
        Entity sheep = bring(g, EntityType.f_20520_);
        // 201 ticks after the sheep arrives it is awakened and owned by the caster.
        g.tick(201);
        assertTrue(AwakenedData.isAwakened(sheep));
        assertEquals(g.player.m_20148_(), AwakenedData.getOwner(sheep));
        assertEquals("The sheep stirs, awake and yours to guide.", g.lastMessage());
        // On success the reagent at (0,0,-2) is used up and the dust at (3,0,0) turns to scorched
        // dust.
        assertTrue(g.get(C.m_7918_(0, 0, -2)).m_60795_());
        assertTrue(g.get(C.m_7918_(3, 0, 0)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
    }

    @Test
    void foxAwakeningWaitsForAFox() {
        Game g = cast(Game.start(), Blocks.f_50685_, Blocks.f_50075_, Blocks.f_50685_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get());
        assertEquals("The circle wakes and waits. Bring your fox to it.", g.lastMessage());
        Entity sheep = bring(g, EntityType.f_20520_);
        g.tick(20);
        // A fox circle ignores a sheep standing in it.
        assertFalse(AwakenedData.isAwakened(sheep));
        Entity fox = bring(g, EntityType.f_20452_);
        g.tick(201);
        assertTrue(AwakenedData.isAwakened(fox));
        assertEquals("The fox stirs, awake and yours to guide.", g.lastMessage());
    }

    @Test
    void wrongReagentsKeepTheJarAndAWaitingCircleBrokenLetsItsSheepGo() {
        // The third slot holds f_50075_ where the sheep recipe wants f_50330_, so the cast fails
        // and the jar stays put.
        Game g = cast(Game.start(), Blocks.f_50335_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50075_, Blocks.f_50335_);
        assertEquals("The circle hungers for something more...", g.lastMessage());
        assertTrue(g.get(C).m_60713_(DruidcraftBlocks.SPIRIT_JAR_FILLED.get()));

        // Putting the right block at (2,0,0), the third slot, lets the recast succeed.
        g.set(C.m_7918_(2, 0, 0), Blocks.f_50330_);
        g.click(C, true);
        g.tick(RitualChannelManager.DURATION_TICKS);
        assertEquals("The circle wakes and waits. Bring your sheep to it.", g.lastMessage());
        g.player.breakBlock(C.m_7918_(2, 0, 0));
        // One tick with the slot empty is enough for the waiting circle to give up, and putting
        // the block back afterwards does not wake it again.
        g.tick(1);
        g.set(C.m_7918_(2, 0, 0), Blocks.f_50330_);
        Entity sheep = bring(g, EntityType.f_20520_);
        g.tick(201);
        assertFalse(AwakenedData.isAwakened(sheep));
        // The reagent at (0,0,-2) stays in place, showing that nothing was used up.
        assertTrue(g.get(C.m_7918_(0, 0, -2)).m_60713_(Blocks.f_50335_));
    }

    @Test
    void aSheepLostMidSwirlIsReplacedByTheNextOne() {
        Game g = cast(Game.start(), Blocks.f_50335_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50330_, Blocks.f_50335_);
        Entity first = bring(g, EntityType.f_20520_);
        g.tick(100);
        // The first sheep leaves after 100 ticks, and the second starts its own wait: it is not
        // awakened 150 ticks after arriving but is awakened by 210.
        first.m_146870_();
        Entity second = bring(g, EntityType.f_20520_);
        g.tick(150);
        assertFalse(AwakenedData.isAwakened(second));
        g.tick(60);
        assertTrue(AwakenedData.isAwakened(second));
        assertFalse(AwakenedData.isAwakened(first));
    }
}
