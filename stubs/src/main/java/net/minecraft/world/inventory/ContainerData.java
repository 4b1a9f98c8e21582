// Stand-in for Minecraft's ContainerData (the real game can't be had here): int values a menu keeps in sync with its client copy.
package net.minecraft.world.inventory;

public interface ContainerData {
    int m_6413_(int index);
    void m_8050_(int index, int value);
    int getCount();
}
