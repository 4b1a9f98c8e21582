// Stand-in for Minecraft's SoundEvents (the real game can't be had here): the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11668_ = reg("block.anvil.land");
    public static final SoundEvent f_11691_ = reg("entity.bee.loop");
    public static final SoundEvent f_11713_ = reg("block.beacon.activate");
    public static final SoundEvent f_11736_ = reg("block.bell.use");
    public static final SoundEvent f_11737_ = reg("block.bell.resonate");
    public static final SoundEvent f_11769_ = reg("block.brewing_stand.brew");
    public static final SoundEvent f_11770_ = reg("block.bubble_column.bubble_pop");
    public static final SoundEvent f_11778_ = reg("item.bucket.empty");
    public static final SoundEvent f_11781_ = reg("item.bucket.fill");
    public static final SoundEvent f_11838_ = reg("block.crop.break");
    public static final SoundEvent f_11862_ = reg("entity.evoker.cast_spell");
    public static final SoundEvent f_11868_ = reg("entity.evoker.prepare_wololo");
    public static final SoundEvent f_11886_ = reg("entity.experience_orb.pickup");
    public static final SoundEvent f_11917_ = reg("entity.generic.splash");
    public static final SoundEvent f_11918_ = reg("entity.generic.swim");
    public static final SoundEvent f_11937_ = reg("block.fire.extinguish");
    public static final SoundEvent f_11944_ = reg("entity.fox.ambient");
    public static final SoundEvent f_11967_ = reg("block.honey_block.place");
    public static final SoundEvent f_12019_ = reg("entity.item.pickup");
    public static final SoundEvent f_12090_ = reg("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12341_ = reg("entity.sheep.ambient");
    public static final SoundEvent f_12442_ = reg("block.stone.break");
    public static final SoundEvent f_12507_ = reg("ui.button.click");
    public static final SoundEvent f_12513_ = reg("ui.toast.challenge_complete");
    public static final SoundEvent f_12540_ = reg("block.water.ambient");
    public static final SoundEvent f_12634_ = reg("block.wood.place");
    public static final SoundEvent f_12635_ = reg("block.wood.break");
    public static final SoundEvent f_12648_ = reg("ambient.underwater.loop");
    public static final SoundEvent f_144074_ = reg("block.moss.place");
    public static final SoundEvent f_144222_ = reg("block.amethyst_cluster.place");
    public static final SoundEvent f_144243_ = reg("block.amethyst_block.chime");
    public static final SoundEvent f_215695_ = reg("entity.frog.long_jump");
    public static final SoundEvent f_276532_ = reg("block.amethyst_block.resonate");

    private static SoundEvent reg(String id) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        // Builds the event from its id alone, with no range; the game registers each of these as a
        // variable-range event.
        return BuiltInRegistries.SOUND_EVENT.register(rl, new SoundEvent(rl));
    }
}
