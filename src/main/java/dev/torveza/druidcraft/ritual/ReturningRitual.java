/*
 * Checks and performs the returning ritual. matches requires the center block and the four arm
 * cells to carry the same block tag, and every dust cell to hold verdant dust. cast searches every
 * server level for the first one whose forest manager lists the player as a network member. Only
 * when one is found does it clear the arms and center, scorch the dust and play departure effects.
 * It then teleports the player, with arrival effects in the destination level. The two particle
 * helpers emit the same outward leaf ring and differ only in starting height.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.ForestManager;
import dev.torveza.druidcraft.RootNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ritual that sends the caster back to the heart of the root network they
 * are a member of. The canvas is a sapling at the center, the verdant dust
 * ring and four sapling arms; casting clears the arms and the sapling and
 * scorches the dust.
 */
public class ReturningRitual {

    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;
        for (int[] d : Ritual.DUST_CELLS) {
            // Dust entries are {row, column}, so the column drives X and the row drives Z, each
            // shifted by 2 to center the 5x5 grid; {0, 1} becomes offset (-1, 0, -2).
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        for (int[] a : Ritual.ARM_OFFSETS) {
            // Arm entries are stored as {z, x}, hence the swapped indices; {0, 1} becomes offset
            // (1, 0, 0).
            BlockPos pos = center.m_7918_(a[1], 0, a[0]);
            if (!level.m_8055_(pos).m_204336_(BlockTags.f_13104_)) return false;
        }
        return true;
    }

    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // Find the first level in which the player is a member of a root network.
        ServerLevel homeLevel = null;
        RootNetwork homeNetwork = null;
        // The loop breaks on the first hit, so a player listed in several levels returns to
        // whichever level is iterated first.
        for (ServerLevel candidate : level.m_7654_().m_129785_()) {
            RootNetwork network = ForestManager.get(candidate).getNetworkForMember(player.m_20148_());
            if (network != null) { homeLevel = candidate; homeNetwork = network; break; }
        }
        if (homeNetwork == null) {
            // No network to return to: tell the player and leave the canvas untouched.
            player.m_5661_(
                    Component.m_237113_("The circle reaches for roots that were never planted.")
                            .m_130940_(ChatFormatting.GRAY),
                    true);
            level.m_5594_(null, center, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 1.6f);
            // Returns true although nothing on the canvas was changed; every path through cast
            // returns true.
            return true;
        }

        // Break the arms and the sapling, and scorch the dust ring.
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(arm[1], 0, arm[0]);
            // The state is read before air replaces it, because the break event at this position
            // is built from the old block.
            BlockState before = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(before));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // Dust positions come from RitualMatcher rather than Ritual.DUST_CELLS, so the scorched
        // cells are whatever that method yields for this center.
        for (BlockPos dust : RitualMatcher.dustCells(center)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }
        BlockState saplingState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(saplingState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        spawnDepartureBurst(level, center);
        level.m_5594_(null, center, SoundEvents.f_276532_, SoundSource.BLOCKS, 1.0f, 1.0f);

        // Teleport the player to one block above the network's heart.
        BlockPos landing = BlockPos.m_122022_(homeNetwork.getHeart()).m_7494_();
        // Adding 0.5 to X and Z centers the player on the landing block, and the current yaw and
        // pitch are passed through so the player keeps their facing.
        player.m_8999_(homeLevel, landing.m_123341_() + 0.5, landing.m_123342_(), landing.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        spawnArrivalBurst(homeLevel, landing);
        homeLevel.m_5594_(null, landing, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0f, 1.2f);

        player.m_5661_(
                Component.m_237113_("The forest calls you home.").m_130940_(ChatFormatting.GREEN),
                true);
        return true;
    }

    private static void spawnDepartureBurst(ServerLevel level, BlockPos center) {
        RandomSource r = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.6;
        double cz = center.m_123343_() + 0.5;
        for (int i = 0; i < 24; i++) {
            double angle = r.m_188500_() * Math.PI * 2;
            double radius = r.m_188500_() * 0.6;
            double x = cx + Math.cos(angle) * radius;
            double z = cz + Math.sin(angle) * radius;
            double vx = Math.cos(angle) * 0.1;
            double vy = 0.3 + r.m_188500_() * 0.3;
            double vz = Math.sin(angle) * 0.1;
            // With a count of 0 the three velocity values act as a direction, so each leaf flies
            // outward along its own angle at 0.1 horizontally and rises at 0.3 to 0.6.
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                    x, cy, z, 0, vx, vy, vz, 1.0);
        }
    }

    private static void spawnArrivalBurst(ServerLevel level, BlockPos landing) {
        RandomSource r = level.m_213780_();
        double cx = landing.m_123341_() + 0.5;
        // The leaf ring is the same as in the departure burst, but it starts 0.2 rather than 0.6
        // above the block.
        double cy = landing.m_123342_() + 0.2;
        double cz = landing.m_123343_() + 0.5;
        for (int i = 0; i < 24; i++) {
            double angle = r.m_188500_() * Math.PI * 2;
            double radius = r.m_188500_() * 0.6;
            double x = cx + Math.cos(angle) * radius;
            double z = cz + Math.sin(angle) * radius;
            double vx = Math.cos(angle) * 0.1;
            double vy = 0.3 + r.m_188500_() * 0.3;
            double vz = Math.sin(angle) * 0.1;
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                    x, cy, z, 0, vx, vy, vz, 1.0);
        }
    }
}
