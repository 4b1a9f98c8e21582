// Stand-in for Minecraft's SavedData (the real game can't be had here): level data saved to a CompoundTag.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;
    public abstract CompoundTag m_7176_(CompoundTag tag);
    public void m_77762_() { dirty = true; }
    public void setDirty(boolean d) { dirty = d; }
    public boolean isDirty() { return dirty; }
}
