package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.FairyRingManager;
import dev.torveza.druidcraft.menu.FairyRingNameMenu;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.network.NetworkHooks;

/**
 * Builds a five-by-five fairy ring matching {@link RitualShape#FIVE_BY_FIVE}: a {@link FairyFocusBlock}
 * at the center, verdant dust on the ring cells and empty reagent slots. On success:
 *
 * <ul>
 *   <li>The verdant dust cells are replaced with random spent-mushroom residue.
 *   <li>A fairy ring is registered for the caster over those cells.
 *   <li>Particle burst + chat hint.
 *   <li>The naming menu opens for the caster.
 * </ul>
 */
public class FairyRingRitual {

    /**
     * Requires the focus block at the center, verdant dust on every ring cell and air on every
     * reagent slot. Offsets here are already relative to the center.
     */
    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_60713_(DruidcraftBlocks.FAIRY_FOCUS.get())) return false;
        RitualShape shape = RitualShape.FIVE_BY_FIVE;
        for (int[] d : shape.dustCells()) {
            BlockPos pos = center.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        for (int[] o : shape.reagentOffsets()) {
            BlockPos pos = center.m_7918_(o[1], 0, o[0]);
            if (!level.m_8055_(pos).m_60795_()) return false;
        }
        return true;
    }

    /**
     * Builds the ring, owned by the casting player, and opens the naming menu for it.
     */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // Assumes matches() held. Always returns true.
        RitualShape shape = RitualShape.FIVE_BY_FIVE;
        RandomSource random = level.m_213780_();

        // Replace the ring dust cells with random spent-mushroom residue.
        LongOpenHashSet ringCells = new LongOpenHashSet();
        for (int[] d : shape.dustCells()) {
            BlockPos pos = center.m_7918_(d[1], 0, d[0]);
            // Each cell is picked brown or red independently, 50/50.
            Block residue = random.m_188499_()
                    ? DruidcraftBlocks.SPENT_MUSHROOM_BROWN.get()
                    : DruidcraftBlocks.SPENT_MUSHROOM_RED.get();
            level.m_46597_(pos, residue.m_49966_());
            // These are exactly the positions registered as the ring's cells.
            ringCells.add(pos.m_121878_());
        }

        // Register the ring with its cells.
        UUID ringId = FairyRingManager.get(level).createRing(player.m_20148_(), center, ringCells);
        // The default name is read back from the manager after creation and is used for both the
        // menu and the buffer.
        String defaultName = FairyRingManager.get(level).get(ringId).getName();

        spawnRingBurst(level, center);
        level.m_5594_(null, center, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0F, 0.9F);
        level.m_5594_(null, center, SoundEvents.f_144222_, SoundSource.BLOCKS, 1.0F, 1.0F);
        player.m_5661_(
                Component.m_237113_("The ring takes root. The fae take notice.").m_130940_(ChatFormatting.GREEN), true);

        // Open naming menu.
        NetworkHooks.openScreen(
                player,
                new SimpleMenuProvider(
                        (id, inv, p) ->
                                new FairyRingNameMenu(id, inv, ringId, level, defaultName),
                        Component.m_237113_("Name this Fairy Ring")),
                buf -> {
                    // The client reads the ring id first, then the name.
                    buf.m_130077_(ringId);
                    buf.m_130070_(defaultName);
                });
        return true;
    }

    private static void spawnRingBurst(ServerLevel level, BlockPos center) {
        RandomSource random = level.m_213780_();
        RitualShape shape = RitualShape.FIVE_BY_FIVE;
        // Big central burst at the focus block.
        emitAt(level, random, center, 16);
        // Smaller bursts at each ring dust cell.
        for (int[] d : shape.dustCells()) {
            BlockPos pos = center.m_7918_(d[1], 0, d[0]);
            emitAt(level, random, pos, 5);
        }
    }

    /**
     * Spreads the count by 0.25, 0.15 and 0.25 around the cell center. With a 60% chance it adds
     * one more particle 0.4 higher.
     */
    private static void emitAt(ServerLevel level, RandomSource random, BlockPos cell, int count) {
        double px = cell.m_123341_() + 0.5;
        double py = cell.m_123342_() + 0.3;
        double pz = cell.m_123343_() + 0.5;
        level.m_8767_(ParticleTypes.f_123757_, px, py, pz, count, 0.25, 0.15, 0.25, 0.0);
        if (random.m_188501_() < 0.6F) {
            level.m_8767_(ParticleTypes.f_175833_, px, py + 0.4, pz, 1, 0.2, 0.1, 0.2, 0.0);
        }
    }
}
