// Stand-in for Forge's FluidType: a fluid's shared sounds and client hints.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

public class FluidType {
    public static final FluidType EMPTY = new FluidType(Properties.create());
    public static final FluidType WATER = new FluidType(Properties.create());
    public static final FluidType LAVA = new FluidType(Properties.create());

    private final Properties properties;
    public FluidType(Properties properties) { this.properties = properties; }

    public SoundEvent getSound(SoundAction action) { return properties.sounds.get(action); }
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) { }

    public static final class Properties {
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();
        private Properties() { }
        public static Properties create() { return new Properties(); }
        /**
         * Every setter except sound drops its argument here, so the description id, density,
         * viscosity, temperature and the can/supports flags never reach the FluidType as they do
         * in Forge.
         */
        public Properties descriptionId(String id) { return this; }
        public Properties canPushEntity(boolean b) { return this; }
        public Properties canSwim(boolean b) { return this; }
        public Properties canDrown(boolean b) { return this; }
        public Properties canExtinguish(boolean b) { return this; }
        public Properties canConvertToSource(boolean b) { return this; }
        public Properties supportsBoating(boolean b) { return this; }
        public Properties sound(SoundAction action, SoundEvent sound) { sounds.put(action, sound); return this; }
        public Properties density(int d) { return this; }
        public Properties viscosity(int v) { return this; }
        public Properties temperature(int t) { return this; }
    }
}
