package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CaveVines;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BambooLeaves;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * The <strong>Overgrowth</strong> circle: a sapling ringed by verdant dust, with two
 * {@link DruidcraftBlocks#ROOT_OF_TIR_BLOCK} arms and two arms of a second reagent block.
 *
 * <p>When cast, the arms, the dust and the sapling are consumed and a radius-3 cube (7×7×7)
 * around the center is filled with plants. Each cell picks its plant from what its own spot can
 * support: a water source over a sturdy floor gets aquatic plants, air over water gets a lily pad,
 * air over a sturdy floor gets a ground plant chosen by the floor block, air under a sturdy
 * ceiling gets hanging growth, and otherwise it clings to any sturdy wall beside it.
 */
public class OvergrowthRitual {

    /** Half-extent of the plant field: a cube of ({@value}*2+1)³, so radius 3 → 7×7×7 = 343 blocks. */
    private static final int RADIUS = 3;

    /** Crops planted on freshly tilled farmland. */
    private static final Block[] CROPS = {
            Blocks.f_50092_, Blocks.f_50249_, Blocks.f_50250_, Blocks.f_50444_
    };
    /** Single-block flora. */
    private static final Block[] SMALL_FLOWERS = {
            Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50113_, Blocks.f_50114_, Blocks.f_50115_,
            Blocks.f_50116_, Blocks.f_50117_, Blocks.f_50118_, Blocks.f_50119_,
            Blocks.f_50120_, Blocks.f_50121_, Blocks.f_50071_
    };
    /** Tall flora that needs a two-block column (handled via {@link DoublePlantBlock}). */
    private static final Block[] TALL_FLORA = {
            Blocks.f_50359_, Blocks.f_50360_, Blocks.f_50355_, Blocks.f_50356_,
            Blocks.f_50357_, Blocks.f_50358_
    };
    /** Plants for the remaining Nether ground. */
    private static final Block[] NETHER_FUNGAL = {
            Blocks.f_50700_, Blocks.f_50691_, Blocks.f_50654_,
            Blocks.f_50693_, Blocks.f_50704_
    };

    /** Chance that hanging cave vines carry berries. */
    private static final float GLOW_BERRY_CHANCE = 0.35f;

    /** True when {@code center} holds a sapling and the Overgrowth circle around it is intact. */
    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;
        // Every dust cell must carry verdant dust.
        for (int[] d : Ritual.DUST_CELLS) {
            // DUST_CELLS holds grid indices, and 2 is subtracted to centre them. Index 1 is x and
            // index 0 is z, so {0, 0} checks center offset (-2, 0, -2).
            if (!level.m_8055_(center.m_7918_(d[1] - 2, 0, d[0] - 2)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()))
                return false;
        }
        // Each reagent claims its own arm: 2 root-of-tîr + 2 of the second reagent, no arm counted twice.
        boolean[] used = new boolean[4];
        // Arm states are read once, so claim tests this snapshot and does not query the level
        // again.
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] arm = Ritual.ARM_OFFSETS[i];
            arms[i] = level.m_8055_(center.m_7918_(arm[1], 0, arm[0]));
        }
        // Roots are claimed before the second reagent. Two of each are needed, so a match uses all
        // four arms.
        for (int need = 0; need < 2; need++) {
            int rootArm = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
            if (rootArm < 0) return false; used[rootArm] = true;
        }
        for (int need = 0; need < 2; need++) {
            int boneArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50453_));
            if (boneArm < 0) return false; used[boneArm] = true;
        }
        return true;
    }

    /** The first unused arm whose block satisfies {@code test}, or {@code -1}. */
    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) {
            if (!used[i] && test.test(arms[i])) return i;
        }
        return -1;
    }

    /**
     * Casts the ritual: consume the arms, dust and sapling, fill the cube around the center with
     * plants, play the growth sounds and particles, and tell the caster whether anything grew.
     * Returns true.
     */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // Break the four arms.
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos p = center.m_7918_(arm[1], 0, arm[0]);
            BlockState state = level.m_8055_(p);
            level.m_46796_(2001, p, Block.m_49956_(state));
            level.m_46597_(p, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dust : RitualMatcher.dustCells(center)) {
            // Unlike the Nem circle, this dust is removed to air, not scorched.
            level.m_46597_(dust, Blocks.f_50016_.m_49966_());
        }

        // The sapling is consumed too.
        BlockState centerState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(centerState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        // Growth runs after all the clearing above. The center, arm and dust cells are air by now,
        // so they can be planted too.
        int grown = growCube(level, center);

        level.m_5594_(null, center, SoundEvents.f_144074_, SoundSource.BLOCKS, 1.0f, 0.9f);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0f, 1.1f);
        spawnBloomBurst(level, center);

        // Zero means no loaded cell could host anything, e.g. a cube of solid stone.
        player.m_5661_(grown > 0
                ? Component.m_237113_("Green life floods outward, taking root wherever it can.").m_130940_(ChatFormatting.GREEN)
                : Component.m_237113_("The circle strains, but finds nowhere for anything to take hold.").m_130940_(ChatFormatting.YELLOW),
                true);
        return true;
    }

    /**
     * Tries to plant in every loaded cell of the {@link #RADIUS} cube around {@code center}
     * (see {@link #tryPlant}); returns how many cells got a plant.
     */
    private static int growCube(ServerLevel level, BlockPos center) {
        RandomSource rng = level.m_213780_();
        int placed = 0;
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        // dy is outside dz, so each column is visited bottom-up. A cell sees plants placed beneath
        // it, and the upper half of a tall plant is no longer air, so it is skipped.
        for (int dx = -RADIUS; dx <= RADIUS; dx++)
            for (int dy = -RADIUS; dy <= RADIUS; dy++)
                for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                    cur.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    // Unloaded cells are skipped and not counted, so at most 343 plants grow.
                    if (!level.m_46805_(cur)) continue;
                    if (tryPlant(level, cur.m_7949_(), rng)) placed++;
                }
        return placed;
    }

    /**
     * Decides one cell's plant by reading the block in it and its neighbours, in this order: a
     * water source, water below, a sturdy floor below, a sturdy ceiling above, and only then the
     * walls around it.
     */
    private static boolean tryPlant(ServerLevel level, BlockPos pos, RandomSource rng) {
        BlockState here = level.m_8055_(pos);

        // Submerged: a water source over a sturdy floor gets aquatic plants.
        if (isWaterSource(here)) {
            BlockPos belowPos = pos.m_7495_();
            if (isSturdyFloor(level, belowPos)) {
                plantUnderwater(level, pos, rng);
                return true;
            }
            return false; // open water with no floor beneath
        }
        // Every non-air block stops here, including flowing water, which is neither a source nor
        // air.
        if (!here.m_60795_()) return false;

        BlockPos belowPos = pos.m_7495_();
        BlockState below = level.m_8055_(belowPos);

        if (isWaterSource(below)) {
            // Air over a water source gets a lily pad.
            level.m_46597_(pos, Blocks.f_50196_.m_49966_());
            return true;
        }

        if (isSturdyFloor(level, belowPos)) {
            plantOnFloor(level, pos, below, rng);
            return true;
        }

        // No floor, but a sturdy ceiling directly overhead — grow down from it.
        BlockPos abovePos = pos.m_7494_();
        BlockState above = level.m_8055_(abovePos);
        // The ceiling is tested on its downward face, the one turned toward this cell.
        if (above.m_60783_(level, abovePos, Direction.DOWN)) {
            plantOnCeiling(level, pos, above, rng);
            return true;
        }

        // Neither floor nor ceiling — find a wall to cling to.
        return plantOnWall(level, pos, rng);
    }

    /** A water source block (flowing water and other fluids are left untouched). */
    private static boolean isWaterSource(BlockState state) {
        return state.m_60713_(Blocks.f_49990_) && state.m_60819_().m_76170_();
    }

    /** True when the top face of the block at {@code floorPos} is sturdy. */
    private static boolean isSturdyFloor(ServerLevel level, BlockPos floorPos) {
        return level.m_8055_(floorPos).m_60783_(level, floorPos, Direction.UP);
    }

    private static boolean isDirtLike(BlockState state) {
        return state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_50599_) || state.m_60713_(Blocks.f_50195_)
                || state.m_60713_(Blocks.f_220864_) || state.m_60713_(Blocks.f_220834_);
    }

    private static boolean isNetherGround(BlockState state) {
        return state.m_60713_(Blocks.f_50134_) || state.m_60713_(Blocks.f_50137_) || state.m_60713_(Blocks.f_50730_)
                || state.m_60713_(Blocks.f_50699_) || state.m_60713_(Blocks.f_50690_) || state.m_60713_(Blocks.f_50135_)
                || state.m_60713_(Blocks.f_50136_);
    }

    /** Plant seated on a sturdy top face — chosen by what sits beneath it. */
    private static void plantOnFloor(ServerLevel level, BlockPos pos, BlockState below, RandomSource rng) {
        // Only these two blocks reach the twelve-way roll. The other dirt-like blocks fall through
        // to the later checks or the fallback.
        if (below.m_60713_(Blocks.f_50493_) || below.m_60713_(Blocks.f_50440_)) {
            plantOnGrassOrDirt(level, pos, rng);
            return;
        }

        // Sand: cactus when all four sides are free, otherwise the fallback plant.
        if (below.m_60713_(Blocks.f_49992_) || below.m_60713_(Blocks.f_49993_)) {
            level.m_46597_(pos, canFitCactus(level, pos)
                    ? Blocks.f_50128_.m_49966_() : Blocks.f_50036_.m_49966_());
            return;
        }

        // These grounds are also in isNetherGround. They must be tested before it, or they would
        // get the random fungal pick instead.
        if (below.m_60713_(Blocks.f_50699_)) {
            level.m_46597_(pos, rng.m_188499_() ? Blocks.f_50700_.m_49966_()
                    : Blocks.f_50654_.m_49966_());
            return;
        }

        if (below.m_60713_(Blocks.f_50690_)) {
            level.m_46597_(pos, rng.m_188499_() ? Blocks.f_50691_.m_49966_()
                    : Blocks.f_50693_.m_49966_());
            return;
        }

        if (below.m_60713_(Blocks.f_50135_) || below.m_60713_(Blocks.f_50136_)) {
            level.m_46597_(pos, Blocks.f_50694_.m_49966_());
            return;
        }

        if (isNetherGround(below)) {
            // Any remaining Nether ground draws uniformly from the five entries.
            Block fungal = NETHER_FUNGAL[rng.m_188503_(NETHER_FUNGAL.length)];
            level.m_46597_(pos, fungal.m_49966_());
            return;
        }

        if (below.m_60713_(Blocks.f_50259_)) {
            level.m_46597_(pos, Blocks.f_50491_.m_49966_());
            return;
        }

        // Any other sturdy floor: one of three plants at random.
        int roll = rng.m_188503_(3);
        // Each roll of 0, 1 or 2 has a 1-in-3 chance.
        level.m_46597_(pos, roll == 0 ? Blocks.f_50073_.m_49966_()
                : roll == 1 ? Blocks.f_50072_.m_49966_() : Blocks.f_152543_.m_49966_());
    }

    /** Dirt and grass: one of twelve rolls picks the plant. */
    private static void plantOnGrassOrDirt(ServerLevel level, BlockPos pos, RandomSource rng)
    {
        // A null result means the case already placed its own blocks.
        BlockState plant = switch (rng.m_188503_(12)) {
            // Rolls 0–11 are uniform. 0–1, 2–3 and 9–10 each take 2 in 12, the others 1 in 12, and
            // 11 hits default.
            case 0, 1 -> (rng.m_188499_() ? Blocks.f_50034_ : Blocks.f_50035_).m_49966_();
            case 2, 3 -> SMALL_FLOWERS[rng.m_188503_(SMALL_FLOWERS.length)].m_49966_();
            case 4    -> {
                // The two-block column needs the cell above to be air. Otherwise this roll falls
                // back to a single-block plant.
                if (level.m_8055_(pos.m_7494_()).m_60795_()) {
                    DoublePlantBlock.m_153173_(level,
                            TALL_FLORA[rng.m_188503_(TALL_FLORA.length)].m_49966_(), pos, 2);
                    yield null; // already placed the column
                }
                yield Blocks.f_50034_.m_49966_();
            }
            case 5    -> {
                // The property gets a random value from 0 to 3.
                var bush = Blocks.f_50685_.m_49966_()
                        .m_61124_(SweetBerryBushBlock.f_57244_, rng.m_188503_(4));
                level.m_46597_(pos, bush);
                yield null;
            }
            case 6    -> Blocks.f_50571_.m_49966_()
                    .m_61124_(BambooStalkBlock.f_260694_, 1)
                    .m_61124_(BambooStalkBlock.f_260716_, rng.m_188499_() ? BambooLeaves.SMALL : BambooLeaves.LARGE);
            case 7    -> (rng.m_188499_() ? Blocks.f_152541_ : Blocks.f_152542_).m_49966_();
            // 1 plus 0–3 gives 1 to 4.
            case 8    -> Blocks.f_271445_.m_49966_()
                    .m_61124_(PinkPetalsBlock.f_271373_, 1 + rng.m_188503_(4));
            case 9, 10 -> {
                // Till the ground beneath and plant a fully grown crop.
                level.m_46597_(pos.m_7495_(), Blocks.f_50093_.m_49966_());
                // Every CROPS entry must be a CropBlock, or this cast throws.
                CropBlock crop = (CropBlock) CROPS[rng.m_188503_(CROPS.length)];
                yield crop.m_52289_(crop.m_7419_());
            }
            default   -> Blocks.f_50035_.m_49966_();
        };
        if (plant != null) level.m_46597_(pos, plant);
    }

    /** Open air under a sturdy ceiling: hanging growth chosen by the ceiling block. */
    private static void plantOnCeiling(ServerLevel level, BlockPos pos, BlockState above, RandomSource rng)
    {
        // This block is tested before isDirtLike and isNetherGround, so its three-way pick takes
        // priority.
        if (above.m_60713_(Blocks.f_152544_)) {
            int roll = rng.m_188503_(3);
            if (roll == 0) level.m_46597_(pos, Blocks.f_152540_.m_49966_());
            else if (roll == 1) level.m_46597_(pos, Blocks.f_152548_.m_49966_());
            else level.m_46597_(pos, glowLichenFacing(Direction.UP));
        } 
        else if (isDirtLike(above)) 
        {
            level.m_46597_(pos, rng.m_188499_() ? Blocks.f_152548_.m_49966_()
                    : glowLichenFacing(Direction.UP));
        }
        else if (isNetherGround(above)) 
        {
            level.m_46597_(pos, Blocks.f_50702_.m_49966_());
        }
        else {
            // Any other ceiling: cave vines, sometimes bearing berries, or glow lichen.
            boolean berries = rng.m_188501_() < GLOW_BERRY_CHANCE;
            // Berries need both rolls: 0.5 × 0.35 gives 17.5% of these cells berry-bearing vines.
            // The berry roll is drawn even when lichen is picked.
            BlockState vines = rng.m_188499_()
                    ? Blocks.f_152538_.m_49966_().m_61124_(CaveVines.f_152949_, berries)
                    : glowLichenFacing(Direction.UP);
            level.m_46597_(pos, vines);
        }
    }

    /** Open air beside a sturdy wall: clings to every wall it can reach. */
    private static boolean plantOnWall(ServerLevel level, BlockPos pos, RandomSource rng) {
        // The plant is picked once per cell, and every sturdy wall adds a face to that one block.
        // For example, walls to the north and east give a single block with both faces set.
        boolean lichen = rng.m_188499_();
        BlockState state = lichen ? Blocks.f_152475_.m_49966_() : Blocks.f_50191_.m_49966_();
        boolean any = false;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos wallPos = pos.m_121945_(dir);
            BlockState wall = level.m_8055_(wallPos);
            // A wall counts only when the face turned toward this cell is sturdy.
            if (!wall.m_60783_(level, wallPos, dir.m_122424_())) continue;
            BooleanProperty face = lichen ? MultifaceBlock.m_153933_(dir)
                    : VineBlock.f_57838_.get(dir);
            state = state.m_61124_(face, true);
            any = true;
        }
        // With no wall, nothing is placed and the cell is not counted.
        if (any) level.m_46597_(pos, state);
        return any;
    }

    /** Aquatic plant for a water source over a sturdy floor. */
    private static void plantUnderwater(ServerLevel level, BlockPos pos, RandomSource rng) {
        int roll = rng.m_188503_(3);
        if (roll == 0) {
            level.m_46597_(pos, Blocks.f_50037_.m_49966_());
        } else if (roll == 1) {
            level.m_46597_(pos, Blocks.f_50575_.m_49966_());
        } else {
            // The first property gets a value from 1 to 4.
            level.m_46597_(pos, Blocks.f_50567_.m_49966_()
                    .m_61124_(SeaPickleBlock.f_56074_, 1 + rng.m_188503_(4))
                    .m_61124_(SeaPickleBlock.f_56075_, true));
        }
    }

    /** A glow lichen pressed against a face of {@code dir}. */
    private static BlockState glowLichenFacing(Direction dir) {
        return Blocks.f_152475_.m_49966_().m_61124_(MultifaceBlock.m_153933_(dir), true);
    }

    /** True when all four horizontal neighbours are air. */
    private static boolean canFitCactus(ServerLevel level, BlockPos pos) {
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (!level.m_8055_(pos.m_121945_(dir)).m_60795_()) return false;
        }
        return true;
    }

    /** Sixty particles scattered through the cube around the center, drifting slowly upward. */
    private static void spawnBloomBurst(ServerLevel level, BlockPos center) {
        RandomSource rng = level.m_213780_();
        double cx = center.m_123341_() + 0.5, cy = center.m_123342_() + 0.5, cz = center.m_123343_() + 0.5;
        for (int i = 0; i < 60; i++) {
            // (r − 0.5) × 7 spans −3.5 to 3.5 from the block centre, matching the 7-wide cube.
            double px = cx + (rng.m_188500_() - 0.5) * (RADIUS * 2 + 1);
            double py = cy + (rng.m_188500_() - 0.5) * (RADIUS * 2 + 1);
            double pz = cz + (rng.m_188500_() - 0.5) * (RADIUS * 2 + 1);
            // With a count of 0, the three values after it act as a motion, so each particle
            // drifts up at 0.03.
            level.m_8767_(ParticleTypes.f_123748_, px, py, pz, 0, 0.0, 0.03, 0.0, 1.0);
        }
    }
}
