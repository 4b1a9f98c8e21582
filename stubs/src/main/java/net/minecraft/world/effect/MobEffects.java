// Stand-in for Minecraft's MobEffects (the real game can't be had here): the vanilla effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19599_ = reg("mining_fatigue", new MobEffect());

    private static MobEffect reg(String id, MobEffect e) { return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", id), e); }
}
