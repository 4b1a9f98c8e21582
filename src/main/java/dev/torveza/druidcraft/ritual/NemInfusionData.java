package dev.torveza.druidcraft.ritual;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

/**
 * Persistent-data flag for entities infused with the Threads of Nem,
 * plus their wool regrowth timer.
 */
public final class NemInfusionData {

    /**
     * These keys are stored in saved entity data. Renaming them drops the flag and timer from
     * existing sheep.
     */
    private static final String TAG_INFUSED = "druidicdreams_nem_infused";
    private static final String TAG_WOOL_TIMER = "druidicdreams_nem_wool_timer";
    /**
     * 12000 ticks, ten minutes at 20 ticks per second.
     */
    public static final int WOOL_REGROW_INTERVAL = 12000;

    private NemInfusionData() {
    }

    public static boolean isInfused(Entity entity) {
        // A missing key reads as false, so entities that were never infused report false.
        return entity.getPersistentData().m_128471_(TAG_INFUSED);
    }

    public static void markInfused(Entity entity) {
        entity.getPersistentData().m_128379_(TAG_INFUSED, true);
    }

    /** @return true once every {@link #WOOL_REGROW_INTERVAL} ticks, i.e. when a fleece has come back. */
    public static boolean tickWoolRegrow(Entity entity) {
        CompoundTag persistent = entity.getPersistentData();
        // A missing timer reads as 0, so the first call stores 1 and the 12000th call returns true
        // and resets to 0.
        int ticks = persistent.m_128451_(TAG_WOOL_TIMER) + 1;
        if (ticks >= WOOL_REGROW_INTERVAL) {
            persistent.m_128405_(TAG_WOOL_TIMER, 0);
            return true;
        }
        persistent.m_128405_(TAG_WOOL_TIMER, ticks);
        return false;
    }
}
