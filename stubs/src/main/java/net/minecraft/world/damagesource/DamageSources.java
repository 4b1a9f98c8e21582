// Stand-in for Minecraft's DamageSources (the real game can't be had here): the level's shared damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource magic = new DamageSource(), fall = new DamageSource();
    public DamageSource m_269425_() { return magic; }
    public DamageSource m_268989_() { return fall; }
}
