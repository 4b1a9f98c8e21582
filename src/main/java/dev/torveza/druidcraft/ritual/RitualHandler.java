/*
 * Turns a cast on a clicked block into its outcome: block changes, particles, sounds and an
 * action-bar message. tryCast sorts the clicked block into one of four subject kinds and tries
 * that kind's rituals in a fixed order. The first match casts and later ones are never checked.
 * Sapling casts fall through hand-built layouts to the list-driven RitualMatcher. When nothing
 * matches, a fail helper or the matcher's result chooses between a gray message and a yellow one
 * that marks filled reagent slots with particles. RitualChannelManager calls tryCast when a
 * 100-tick channel finishes.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
 * Coordinates ritual casting: indicator feedback + ritual match + perform.
 */
public class RitualHandler {

    /**
     * Casts the ritual centred on the clicked block. Shows particles (if the
     * dust circle is intact) and casts the ritual if the layout matches one.
     * Returns false if the clicked block is not a ritual subject, true otherwise.
     */
    public static boolean tryCast(ServerLevel level, BlockPos clicked,
                                  ServerPlayer player,
                                  RitualCaptureManager captureManager,
                                  StormcallManager stormcallManager) {
        BlockState clickedState = level.m_8055_(clicked);
        boolean isSapling = clickedState.m_204336_(BlockTags.f_13104_);
        boolean isSpiritLure = clickedState.m_60713_(DruidcraftBlocks.SPIRIT_LURE.get());
        boolean isSpiritJarFilled = clickedState.m_60713_(DruidcraftBlocks.SPIRIT_JAR_FILLED.get());
        boolean isFairyFocus = clickedState.m_60713_(DruidcraftBlocks.FAIRY_FOCUS.get());
        // These are the same four subject checks RitualChannelManager.tryStart uses. The block can
        // change during the 100-tick channel, and then this returns false with no message or
        // effect.
        if (!isSapling && !isSpiritLure && !isSpiritJarFilled && !isFairyFocus) return false;

        // Try special rituals first (Fairy Ring, Sheep Summoning, etc.)
        if (isFairyFocus) {
            // A fairy focus never reaches the sapling rituals. It either casts the fairy ring,
            // returning the cast's own boolean, or shows the fail feedback.
            if (FairyRingRitual.matches(level, clicked)) {
                return FairyRingRitual.cast(level, clicked, player);
            }
            return failFairyRingCast(level, clicked, player);
        }
        if (isSpiritLure) {
            // Summoning rituals are tried sheep, fox, then bee. A layout that satisfies more than
            // one of them casts the first.
            if (SheepSummoningRitual.matches(level, clicked)) {
                return SheepSummoningRitual.cast(level, clicked, player);
            }
            if (FoxSummoningRitual.matches(level, clicked)) {
                return FoxSummoningRitual.cast(level, clicked, player);
            }
            if (BeeSummoningRitual.matches(level, clicked)) {
                return BeeSummoningRitual.cast(level, clicked, player);
            }
            return failSpiritLureCast(level, clicked, player);
        }
        if (isSpiritJarFilled) {
            if (SheepAwakeningRitual.matches(level, clicked)) {
                // The capture manager passed to the awakening casts is the same one later given to
                // NemInfusionRitual.
                return SheepAwakeningRitual.cast(level, clicked, player, captureManager);
            }
            if (FoxAwakeningRitual.matches(level, clicked)) {
                return FoxAwakeningRitual.cast(level, clicked, player, captureManager);
            }
            return failSpiritJarCast(level, clicked, player);
        }

        // ── Sapling rituals with their own layouts, checked before the dust-circle rituals ──
        if (ShelterRitual.matches(level, clicked)) {
            // The result of build is not checked. A matched shelter always returns true, plays two
            // sounds, bursts leaves over the five-by-five dust cells and shows a green message.
            ShelterRitual.build(level, clicked, player);
            level.m_5594_(null, clicked, SoundEvents.f_144243_,
                    SoundSource.BLOCKS, 1.0f, 0.6f);
            level.m_5594_(null, clicked, SoundEvents.f_12635_,
                    SoundSource.BLOCKS, 1.0f, 0.8f);
            spawnLeafBurst(level, clicked);
            player.m_5661_(Component.m_237113_("Roots rise to shield you.")
                    .m_130940_(ChatFormatting.GREEN), true);
            return true;
        }
        // Order matters from here down. Each matches call runs only if every earlier one failed,
        // so reordering changes which ritual a layout fitting two of them casts.
        if (WispSummonRitual.matches(level, clicked)) {
            return WispSummonRitual.summon(level, clicked, player);
        }
        if (EnchantForestRitual.matches(level, clicked)) {
            return EnchantForestRitual.cast(level, clicked, player);
        }
        if (EarthscapingRitual.matches(level, clicked)) {
            return EarthscapingRitual.cast(level, clicked, player);
        }
        if (DelvingRitual.matches(level, clicked)) {
            return DelvingRitual.cast(level, clicked, player);
        }
        if (OvergrowthRitual.matches(level, clicked)) {
            return OvergrowthRitual.cast(level, clicked, player);
        }
        if (ReturningRitual.matches(level, clicked)) {
            return ReturningRitual.cast(level, clicked, player);
        }
        if (NemInfusionRitual.matches(level, clicked)) {
            return NemInfusionRitual.cast(level, clicked, player, captureManager);
        }
        if (StormcallRitual.matches(level, clicked)) {
            return StormcallRitual.cast(level, clicked, player, stormcallManager);
        }
        if (GrandRitual.matches(level, clicked)) {
            return GrandRitual.cast(level, clicked, player);
        }

        // Only verdant dust counts as a ring here. The first ritual in DruidcraftRituals.all()
        // with an intact ring and fully matched reagents wins.
        RitualMatcher.Result result = RitualMatcher.match(level, clicked,
                DruidcraftBlocks.VERDANT_DUST.get(), DruidcraftRituals.all());

        if (result.match() != null) {
            // The match's center is the clicked position, so perform replaces the clicked sapling.
            perform(level, result.match(), player);
            return true;
        }

        // No match. If no dust ring was valid, only tell the player; otherwise mark the wrong cells.
        if (!result.dustOk()) {
            player.m_5661_(Component.m_237113_("The circle's form answers to nothing.")
                    .m_130940_(ChatFormatting.GRAY), true);
            // Failures still return true, because false is kept for a block that is not a ritual
            // subject.
            return true;
        }

        player.m_5661_(Component.m_237113_("The circle hungers for something more...")
                .m_130940_(ChatFormatting.YELLOW), true);
        // Whenever a ring was intact, nearMiss holds the candidate with the fewest wrong cells,
        // the earliest one on ties. Its wrong cells are filled slots that no reagent claimed.
        if (result.nearMiss() != null) {
            for (BlockPos wrong : result.nearMiss().wrongArmCells()) {
                level.m_8767_(ParticleTypes.f_123762_,
                        wrong.m_123341_() + 0.5, wrong.m_123342_() + 0.6, wrong.m_123343_() + 0.5,
                        6, 0.15, 0.1, 0.15, 0.01);
            }
        }
        level.m_5594_(null, clicked, SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.5f, 1.6f);
        return true;
    }

    private static boolean failFairyRingCast(ServerLevel level, BlockPos clicked,
                                             ServerPlayer player) {
        boolean ringOk = true;
        for (int[] d : RitualShape.FIVE_BY_FIVE.dustCells()) {
            // Offset pairs are read with the second entry as x and the first as z, the same way
            // RitualMatcher reads them.
            BlockPos pos = clicked.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) {
                ringOk = false;
                // One missing dust cell is enough to call the ring broken, so the scan stops
                // there.
                break;
            }
        }
        if (!ringOk) {
            player.m_5661_(Component.m_237113_("The ring's shape answers to nothing.")
                    .m_130940_(ChatFormatting.GRAY), true);
        } else {
            player.m_5661_(Component.m_237113_("The ring wants nothing more, yet something lingers...")
                    .m_130940_(ChatFormatting.YELLOW), true);
            // Show which slots still have blocks (wrong reagents)
            for (int[] arm : RitualShape.FIVE_BY_FIVE.reagentOffsets()) {
                BlockPos pos = clicked.m_7918_(arm[1], 0, arm[0]);
                // Fairy ring matching already failed, so every non-empty reagent slot is flagged.
                // Empty slots stay unmarked.
                if (!level.m_8055_(pos).m_60795_()) {
                    level.m_8767_(ParticleTypes.f_123762_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.6, pos.m_123343_() + 0.5,
                            6, 0.15, 0.1, 0.15, 0.01);
                }
            }
        }
        level.m_5594_(null, clicked, SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.5f, 1.6f);
        return true;
    }

    private static boolean failSpiritLureCast(ServerLevel level, BlockPos clicked,
                                              ServerPlayer player) {
        // Check if the dust ring is intact
        boolean dustOk = true;
        for (int[] d : Ritual.DUST_CELLS) {
            // Ritual.DUST_CELLS is indexed from a corner, so both entries are shifted by -2 to
            // centre the ring on the clicked block. For example, a stored {0, 0} lands at clicked
            // plus (-2, 0, -2) and {4, 4} at (+2, 0, +2). ARM_OFFSETS below are used without this
            // shift.
            BlockPos pos = clicked.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) {
                dustOk = false;
                break;
            }
        }
        if (!dustOk) {
            player.m_5661_(Component.m_237113_("The circle's form answers to nothing.")
                    .m_130940_(ChatFormatting.GRAY), true);
        } else {
            player.m_5661_(Component.m_237113_("The circle hungers for something more...")
                    .m_130940_(ChatFormatting.YELLOW), true);
            for (int[] arm : Ritual.ARM_OFFSETS) {
                BlockPos pos = clicked.m_7918_(arm[1], 0, arm[0]);
                if (!level.m_8055_(pos).m_60795_()) {
                    level.m_8767_(ParticleTypes.f_123762_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.6, pos.m_123343_() + 0.5,
                            6, 0.15, 0.1, 0.15, 0.01);
                }
            }
        }
        level.m_5594_(null, clicked, SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.5f, 1.6f);
        return true;
    }

    private static boolean failSpiritJarCast(ServerLevel level, BlockPos clicked,
                                             ServerPlayer player) {
        // Spirit jar feedback checks the seven-by-seven layout, while fairy ring feedback uses
        // five-by-five.
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        // Check if the dust ring is intact
        boolean dustOk = true;
        for (int[] d : shape.dustCells()) {
            BlockPos pos = clicked.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) {
                dustOk = false;
                break;
            }
        }
        if (!dustOk) {
            player.m_5661_(Component.m_237113_("The circle's form answers to nothing.")
                    .m_130940_(ChatFormatting.GRAY), true);
        } else {
            player.m_5661_(Component.m_237113_("The circle hungers for something more...")
                    .m_130940_(ChatFormatting.YELLOW), true);
            for (int[] slot : shape.reagentOffsets()) {
                BlockPos pos = clicked.m_7918_(slot[1], 0, slot[0]);
                if (!level.m_8055_(pos).m_60795_()) {
                    level.m_8767_(ParticleTypes.f_123762_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.6, pos.m_123343_() + 0.5,
                            6, 0.15, 0.1, 0.15, 0.01);
                }
            }
        }
        level.m_5594_(null, clicked, SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.5f, 1.6f);
        return true;
    }

    private static void perform(ServerLevel level, RitualMatcher.Match match,
                                ServerPlayer player) {
        // Only RitualMatcher matches reach here. The order is: place the output, consume the
        // reagents, then scorch the ring so the finished circle is left spent.
        Ritual ritual = match.ritual();
        BlockPos center = match.center();

        // 1. Replace center sapling with the ritual's output.
        level.m_46597_(center, ritual.output().m_49966_());

        // 2. Burst above the new output.
        level.m_8767_(ParticleTypes.f_123749_,
                center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5,
                14, 0.25, 0.3, 0.25, 0.02);

        // 3. Consume reagent blocks (break visually).
        for (BlockPos cell : match.consumedReagentCells()) {
            BlockState consumed = level.m_8055_(cell);
            // The reagent's state is read before the cell is cleared, so the break effect shows
            // the reagent and not its replacement.
            level.m_46796_(2001, cell, Block.m_49956_(consumed));
            level.m_46597_(cell, Blocks.f_50016_.m_49966_());
        }

        // 4. Convert the dust ring to Scorched Dust.
        for (BlockPos dust : RitualMatcher.dustCells(center, ritual.shape())) {
            // Scorched dust fails the verdant-dust ring check, so this circle cannot cast again
            // until it is redusted.
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        // 5. Leaves burst from the ritual area, plus a rune burst at the center.
        spawnLeafBurst(level, center, ritual.shape());

        // 6. Sounds.
        level.m_5594_(null, center, SoundEvents.f_144243_,
                SoundSource.BLOCKS, 1.0f, 0.7f);
        level.m_5594_(null, center, SoundEvents.f_11862_,
                SoundSource.BLOCKS, 1.0f, 1.1f);

        player.m_5661_(Component.m_237113_("The circle answers. Life takes a new shape.")
                .m_130940_(ChatFormatting.GREEN), true);
    }

    private static void spawnLeafBurst(ServerLevel level, BlockPos center) {
        // The shelter cast, which has no ritual shape of its own, uses the five-by-five dust cells
        // for its burst.
        spawnLeafBurst(level, center, RitualShape.FIVE_BY_FIVE);
    }

    private static void spawnLeafBurst(ServerLevel level, BlockPos center, RitualShape shape) {
        RandomSource random = level.m_213780_();
        // This emits 20 leaves at the center and 7 at each dust cell, so a ring of n cells gives
        // 20 + 7n leaves, followed by 24 rune sparks.
        emitAt(level, random, center, 20, center);
        for (BlockPos cell : RitualMatcher.dustCells(center, shape)) {
            emitAt(level, random, cell, 7, center);
        }
        emitRuneBurst(level, random, center);
    }

    private static void emitAt(ServerLevel level, RandomSource random,
                               BlockPos cell, int count, BlockPos center) {
        for (int i = 0; i < count; i++) {
            // Leaves start inset 0.15 from each cell edge, so x and z fall between 0.15 and 0.85
            // of the block, and y sits 0.1 above its base.
            double px = cell.m_123341_() + 0.15 + random.m_188500_() * 0.7;
            double py = cell.m_123342_() + 0.1;
            double pz = cell.m_123343_() + 0.15 + random.m_188500_() * 0.7;
            // Outward drift grows with distance from the center's middle. For example, a leaf 2.0
            // blocks east gets outX 0.06, then jitter of up to ±0.03 is added. Upward speed ranges
            // from 0.42 to 0.78.
            double outX = (px - (center.m_123341_() + 0.5)) * 0.03;
            double outZ = (pz - (center.m_123343_() + 0.5)) * 0.03;
            double vx = outX + (random.m_188500_() - 0.5) * 0.06;
            double vy = 0.42 + random.m_188500_() * 0.36;
            double vz = outZ + (random.m_188500_() - 0.5) * 0.06;
            // Each leaf is sent in its own call with a count of 0 and its computed velocity, so
            // every leaf keeps its own direction.
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                    px, py, pz, 0, vx, vy, vz, 1.0);
        }
    }

    private static void emitRuneBurst(ServerLevel level, RandomSource random, BlockPos center) {
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.8;
        double cz = center.m_123343_() + 0.5;
        // All 24 sparks leave one point 0.8 above the center block's base. Each takes a random
        // horizontal direction at a speed of 0.25 to 0.5 and rises at 0.15 to 0.4.
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double speed = 0.25 + random.m_188500_() * 0.25;
            double vx = Math.cos(angle) * speed;
            double vy = 0.15 + random.m_188500_() * 0.25;
            double vz = Math.sin(angle) * speed;
            level.m_8767_(ParticleTypes.f_123809_,
                    cx, cy, cz, 0, vx, vy, vz, 1.0);
        }
    }
}
