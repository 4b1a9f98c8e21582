/*
 * Checks and casts the summoning-lure ritual. matches needs the spirit lure at the center, verdant
 * dust on every trace cell, and four arm blocks that can be handed out one apiece to four
 * requirements, the last being a block tag. cast reads the sheep color from the arms first, then
 * clears the arms and the lure, scorches the trace, spawns dyed sheep around the center, and ends
 * with sounds, a tinted particle burst and a message to the player. cast checks no structure
 * itself and relies on a prior match.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * Summoning Lure ritual — two sheep of a color matching the lure's woolen arm.
 */
public class SheepSummoningRitual {

    /**
     * How many sheep cast tries to spawn; a spawn that yields null is skipped, so fewer can
     * appear.
     */
    private static final int SHEEP_COUNT = 2;

    /**
     * Maps an arm block to the dye for the summoned sheep. findWoolColor looks up the block
     * itself, not the tag that matches tests, so a tag-matched block missing here gives white.
     */
    private static final Map<Block, DyeColor> WOOL_COLORS = Map.ofEntries(
            Map.entry(Blocks.f_50041_, DyeColor.WHITE),
            Map.entry(Blocks.f_50042_, DyeColor.ORANGE),
            Map.entry(Blocks.f_50096_, DyeColor.MAGENTA),
            Map.entry(Blocks.f_50097_, DyeColor.LIGHT_BLUE),
            Map.entry(Blocks.f_50098_, DyeColor.YELLOW),
            Map.entry(Blocks.f_50099_, DyeColor.LIME),
            Map.entry(Blocks.f_50100_, DyeColor.PINK),
            Map.entry(Blocks.f_50101_, DyeColor.GRAY),
            Map.entry(Blocks.f_50102_, DyeColor.LIGHT_GRAY),
            Map.entry(Blocks.f_50103_, DyeColor.CYAN),
            Map.entry(Blocks.f_50104_, DyeColor.PURPLE),
            Map.entry(Blocks.f_50105_, DyeColor.BLUE),
            Map.entry(Blocks.f_50106_, DyeColor.BROWN),
            Map.entry(Blocks.f_50107_, DyeColor.GREEN),
            Map.entry(Blocks.f_50108_, DyeColor.RED),
            Map.entry(Blocks.f_50109_, DyeColor.BLACK));

    /**
     * Full structural match for {@code center}: a lure center, the verdant dust trace, and
     * the four arm offsets each claimed by one of hay, grass, root of T'ir, and any wool.
     */
    public static boolean matches(ServerLevel level, BlockPos center) {
        // Cheapest test first: without the lure at the center, no other position is read.
        if (!level.m_8055_(center).m_60713_(DruidcraftBlocks.SPIRIT_LURE.get())) return false;
        for (int[] d : Ritual.DUST_CELLS) {
            // Each dust cell is {row, column} in a 5x5 grid whose middle (2,2) is the center; cell
            // {0,4} lands at x+2, z-2.
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        // used stops one arm from meeting two requirements; arms caches the four states so each
        // position is read once.
        boolean[] used = new boolean[4];
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] a = Ritual.ARM_OFFSETS[i];
            // Arm offsets use the same {z, x} order as the dust cells but are already relative to
            // the center, so there is no -2 shift.
            arms[i] = level.m_8055_(center.m_7918_(a[1], 0, a[0]));
        }
        // Requirements claim arms greedily in this order; for arms in the order hay-like,
        // grass-like, root, tagged, the claims are 0, 1, 2, 3, and any requirement with no free
        // arm fails the match.
        int hayArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50335_));
        if (hayArm < 0) return false;
        used[hayArm] = true;
        int grassArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50034_));
        if (grassArm < 0) return false;
        used[grassArm] = true;
        int rootArm = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (rootArm < 0) return false;
        used[rootArm] = true;
        int woolArm = claim(arms, used, s -> s.m_204336_(BlockTags.f_13089_));
        if (woolArm < 0) return false;
        used[woolArm] = true;
        return true;
    }

    /**
     * Returns the lowest-index unclaimed arm that passes test, or -1 when none does, including
     * when all four are already claimed.
     */
    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) if (!used[i] && test.test(arms[i])) return i;
        return -1;
    }

    /** Cast: consume the lure and its arms, scorch the dust trace, then summon. */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // Read before the loop below clears the arms; afterwards no arm would map to a color and
        // the result would always be white.
        DyeColor color = findWoolColor(level, center);

        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(arm[1], 0, arm[0]);
            BlockState state = level.m_8055_(pos);
            // 2001: block-break particles and sound
            level.m_46796_(2001, pos, Block.m_49956_(state));
            // Every arm is cleared, whichever requirement it met.
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // Each trace cell becomes scorched dust.
        for (BlockPos dust : RitualMatcher.dustCells(center)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }
        BlockState lureState = level.m_8055_(center);
        // The lure goes last, with the same break effect as the arms.
        level.m_46796_(2001, center, Block.m_49956_(lureState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        RandomSource random = level.m_213780_();
        for (int i = 0; i < SHEEP_COUNT; i++) {
            Sheep sheep = EntityType.f_20520_.m_20615_(level);
            // A failed creation only skips this sheep; the loop goes on to the next.
            if (sheep == null) continue;
            // A draw r in [0,1) gives (r - 0.5) * 0.8 within ±0.4 of the block's middle; r = 0.9
            // gives +0.32.
            double ox = (random.m_188500_() - 0.5) * 0.8;
            double oz = (random.m_188500_() - 0.5) * 0.8;
            // Placed at the center's own y, which the lure left empty, with a random yaw and level
            // pitch.
            sheep.m_7678_(center.m_123341_() + 0.5 + ox, center.m_123342_(), center.m_123343_() + 0.5 + oz,
                    random.m_188501_() * 360.0F, 0.0F);
            // The color is set before the sheep is added, so it enters the world already dyed.
            sheep.m_29855_(color);
            level.m_7967_(sheep);
        }
        level.m_5594_(null, center, SoundEvents.f_12341_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0F, 1.1F);
        spawnSummonBurst(level, center, color);
        player.m_5661_(Component.m_237113_("The lure draws two woolen spirits into the world.")
                .m_130940_(ChatFormatting.GREEN), true);
        // Always reports success, even when no sheep spawned.
        return true;
    }

    /**
     * Scans the arms in ARM_OFFSETS order and returns the first mapped color; with no mapped block
     * it returns white.
     */
    private static DyeColor findWoolColor(ServerLevel level, BlockPos center) {
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockState state = level.m_8055_(center.m_7918_(arm[1], 0, arm[0]));
            DyeColor color = WOOL_COLORS.get(state.m_60734_());
            if (color != null) return color;
        }
        return DyeColor.WHITE;
    }

    private static void spawnSummonBurst(ServerLevel level, BlockPos center, DyeColor color) {
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.5;
        double cz = center.m_123343_() + 0.5;

        // The dye's three color components tint the dust particles, at size 1.2.
        float[] rgb = color.m_41068_();
        DustParticleOptions tinted = new DustParticleOptions(new Vector3f(rgb[0], rgb[1], rgb[2]), 1.2F);
        // Twenty particles fan out from the block's middle: horizontal speed 0.15 to 0.35 in a
        // random direction, upward speed 0.2 to 0.4.
        for (int i = 0; i < 20; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double speed = 0.15 + random.m_188500_() * 0.2;
            double vx = Math.cos(angle) * speed;
            double vy = 0.2 + random.m_188500_() * 0.2;
            double vz = Math.sin(angle) * speed;
            // With a count of 0, the three values act as the particle's motion, scaled by the
            // final 1.0.
            level.m_8767_(tinted, cx, cy, cz, 0, vx, vy, vz, 1.0);
        }
    }
}
