// Stand-in for Minecraft's DamageSource (the real game can't be had here): a kind of damage dealt.
package net.minecraft.world.damagesource;

public class DamageSource {
}
