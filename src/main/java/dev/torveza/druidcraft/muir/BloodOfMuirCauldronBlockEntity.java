/*
 * Holds a cauldron's fish count and coagulation progress, and saves both in its tag. The block
 * calls addFish for each accepted fish. Once the count reaches MAX_FISH, serverTick counts ticks,
 * and on reaching COAGULATE_TICKS it replaces the block with coagulated blood, plays two sounds
 * and sprays a dust burst.
 */
package dev.torveza.druidcraft.muir;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BloodOfMuirCauldronBlockEntity extends BlockEntity {

    public static final int MAX_FISH = 9;
    /** ~10 minutes at 20 ticks/second. */
    public static final int COAGULATE_TICKS = 12000;

    // Dust colour for the coagulation burst.
    private static final Vector3f BLOOD_TINT = new Vector3f(0.106f, 0.227f, 0.400f);

    /**
     * addFish keeps this within 0..MAX_FISH, so any fish beyond the ninth leaves it at 9.
     */
    private int fishCount = 0;
    /** Only accrues once full — triggers the coagulation conversion. */
    private int coagulateTicks = 0;

    public BloodOfMuirCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(DruidcraftBlocks.BLOOD_OF_MUIR_CAULDRON_BE.get(), pos, state);
    }

    public int getFishCount() {
        return fishCount;
    }

    public int addFish() {
        fishCount = Math.min(MAX_FISH, fishCount + 1);
        m_6596_();
        return fishCount;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BloodOfMuirCauldronBlockEntity be) {
        if (be.fishCount < MAX_FISH) {
            return;
        }
        // The conversion runs on the tick where the counter reaches 12000, which is the 12000th
        // server tick after the cauldron filled. Because the counter is saved, that count carries
        // across reloads.
        be.coagulateTicks++;
        if (be.coagulateTicks < COAGULATE_TICKS) {
            be.m_6596_(); // mark dirty so the progress is saved
            return;
        }
        level.m_46597_(pos, DruidcraftBlocks.COAGULATED_BLOOD_OF_MUIR.get().m_49966_());
        level.m_5594_(null, pos, SoundEvents.f_11967_, SoundSource.BLOCKS, 1.0f, 0.7f);
        level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0f, 0.6f);
        if (level instanceof ServerLevel serverLevel) {
            spawnCoagulationBurst(serverLevel, pos);
        }
    }

    /** One-off burst of dark blood dust above the coagulating cauldron. */
    private static void spawnCoagulationBurst(ServerLevel level, BlockPos pos) {
        // Emits 20 dust particles from 0.6 above the block centre. With a count of 0, each call's
        // offsets act as a velocity, so every particle gets a random horizontal heading at speed
        // 0.05–0.15 and an upward speed of 0.05–0.15.
        RandomSource random = level.m_213780_();
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.6;
        double cz = pos.m_123343_() + 0.5;
        DustParticleOptions dust = new DustParticleOptions(BLOOD_TINT, 1.2f);
        for (int i = 0; i < 20; i++) {
            double ang = random.m_188500_() * Math.PI * 2;
            double speed = 0.05 + random.m_188500_() * 0.10;
            level.m_8767_(dust, cx, cy, cz, 0,
                    Math.cos(ang) * speed, 0.05 + random.m_188500_() * 0.10, Math.sin(ang) * speed, 1.0);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("FishCount", fishCount);
        tag.m_128405_("CoagulateTicks", coagulateTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Both keys are written by m_183515_ above. Reading them back lets a partly coagulated
        // cauldron resume where it stopped.
        fishCount = tag.m_128451_("FishCount");
        coagulateTicks = tag.m_128451_("CoagulateTicks");
    }
}
