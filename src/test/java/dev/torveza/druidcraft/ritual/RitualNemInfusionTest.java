/*
 * Casts the 7x7 Nem circle with nemCircleCast and puts sheep at its centre with sheepAtCentre. The
 * tests check that the open circle infuses only an awakened sheep, that the infused sheep floats,
 * and that the circle stops waiting once a slot is emptied. slot converts a reagent index into a
 * world position around C.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import dev.torveza.druidcraft.client.ClientAwakenedData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualNemInfusionTest {

    /**
     * Left package-visible, like nemCircleCast, slot and sheepAtCentre, so other ritual tests can
     * reuse this layout.
     */
    static final BlockPos C = new BlockPos(6, 64, 6);

    /** The 7x7 Nem circle: dust border, threads of Nem, two wools and glass on the four arms, a sapling. */
    static void nemCircleCast(Game g) {
        for (int[] d : RitualShape.SEVEN_BY_SEVEN.dustCells()) g.set(C.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
        Block[] arms = {Blocks.f_50058_, Blocks.f_50041_, DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get(), Blocks.f_50100_};
        for (int i = 0; i < 4; i++) g.set(slot(i), arms[i]);
        g.set(C, Blocks.f_50750_);
        g.hold(DruidcraftBlocks.GRIMOIRE.get());
        g.click(C, true);
        // 100 ticks is how long the channel takes to resolve.
        g.tick(100);
    }

    static BlockPos slot(int i) {
        int[] s = RitualShape.SEVEN_BY_SEVEN.reagentOffsets().get(i);
        // Swaps the offset pair, as in every layout here, so that index i maps to the same block
        // the arms array fills.
        return C.m_7918_(s[1], 0, s[0]);
    }

    static Sheep sheepAtCentre(Game g, boolean awakened) {
        Sheep sheep = EntityType.f_20520_.m_20615_(g.level);
        if (awakened) AwakenedData.awaken(sheep, g.player.m_20148_());
        // The sheep stands at C's height, half a block in on x and 1.2 blocks in on z, inside the
        // circle.
        sheep.m_6034_(C.m_123341_() + 0.5, C.m_123342_(), C.m_123343_() + 1.2);
        g.level.m_7967_(sheep);
        return sheep;
    }

    @Test
    void theOpenCircleCapturesAnAwakenedSheepAndInfusesIt() {
        Game g = Game.start();
        nemCircleCast(g);
        assertEquals("The circle opens onto something vast and quiet. It waits.", g.lastMessage());
        // The centre is used up when the circle opens, but the reagents stay until a sheep is
        // infused.
        assertTrue(g.get(C).m_60795_());
        assertTrue(g.get(slot(0)).m_60713_(Blocks.f_50058_));
        Sheep sheep = sheepAtCentre(g, true);
        // Infusion happens on the 201st tick after the sheep arrives, not the 200th.
        g.tick(200);
        assertFalse(NemInfusionData.isInfused(sheep));
        g.tick(1);
        assertTrue(NemInfusionData.isInfused(sheep));
        assertTrue(sheep.m_20068_());
        // The client-side record looked up by the sheep's m_19879_ id must show it as infused too.
        assertTrue(ClientAwakenedData.get(sheep.m_19879_()).infused());
        // Let loose in WANDER it drifts up off the ground.
        AwakenedData.setState(sheep, AwakenState.WANDER);
        double maxY = 0;
        for (int i = 0; i < 200; i++) {
            g.tick(1);
            maxY = Math.max(maxY, sheep.m_20186_());
        }
        // In WANDER the infused sheep must rise more than 0.25 above C's height within 200 ticks.
        assertTrue(maxY > C.m_123342_() + 0.25, "max y " + maxY);
        // Once the infusion succeeds, all four reagents are used up and the dust at (3,0,0) turns
        // to scorched dust.
        for (int i = 0; i < 4; i++) assertTrue(g.get(slot(i)).m_60795_());
        assertTrue(g.get(C.m_7918_(3, 0, 0)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
    }

    @Test
    void aPlainSheepIsIgnoredAndABrokenCircleStopsWaiting() {
        Game g = Game.start();
        nemCircleCast(g);
        Sheep plain = sheepAtCentre(g, false);
        g.tick(250);
        // A plain sheep is ignored for 250 ticks and the Threads of Nem stay.
        assertFalse(NemInfusionData.isInfused(plain));
        assertTrue(g.get(slot(2)).m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get()));
        plain.m_146870_();
        // Emptying slot 0 for one tick closes the circle, and putting the wool back does not
        // reopen it for the awakened sheep that comes next.
        g.set(slot(0), Blocks.f_50016_);
        g.tick(1);
        g.set(slot(0), Blocks.f_50058_);
        Sheep awakened = sheepAtCentre(g, true);
        g.tick(250);
        assertFalse(NemInfusionData.isInfused(awakened));
        assertTrue(g.get(slot(2)).m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get()));
    }
}
