// Stand-in for Minecraft's Attributes (the real game can't be had here): the vanilla attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22279_ = reg("generic.movement_speed", new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0));
    public static final Attribute ARMOR = reg("generic.armor", new Attribute("attribute.name.generic.armor", 0.0, 0.0, 30.0));

    private static Attribute reg(String id, Attribute a) { return BuiltInRegistries.ATTRIBUTE.register(new ResourceLocation("minecraft", id), a); }
}
