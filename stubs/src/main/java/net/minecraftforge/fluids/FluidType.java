// Stand-in for Forge's FluidType: a fluid's shared physical properties, sounds and client hints.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

public class FluidType {
    public static final FluidType EMPTY = new FluidType(Properties.create().descriptionId("block.minecraft.air"));
    public static final FluidType WATER = new FluidType(Properties.create().descriptionId("block.minecraft.water").canSwim(true).canDrown(true).canPushEntity(true).canExtinguish(true).supportsBoating(true));
    public static final FluidType LAVA = new FluidType(Properties.create().descriptionId("block.minecraft.lava").density(3000).viscosity(6000).temperature(1300));

    private final Properties properties;
    public FluidType(Properties properties) { this.properties = properties; }

    public String getDescriptionId() { return properties.descriptionId; }
    public boolean canPushEntity() { return properties.canPushEntity; }
    public boolean canSwim() { return properties.canSwim; }
    public boolean canDrown() { return properties.canDrown; }
    public boolean canExtinguish() { return properties.canExtinguish; }
    public boolean canConvertToSource() { return properties.canConvertToSource; }
    public boolean supportsBoating() { return properties.supportsBoating; }
    public int getDensity() { return properties.density; }
    public int getViscosity() { return properties.viscosity; }
    public int getTemperature() { return properties.temperature; }
    public SoundEvent getSound(SoundAction action) { return properties.sounds.get(action); }
    public boolean isAir() { return this == EMPTY; }
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) { }
    @Override public String toString() { return "FluidType[" + properties.descriptionId + "]"; }

    public static final class Properties {
        private String descriptionId;
        private boolean canPushEntity, canSwim, canDrown, canExtinguish, canConvertToSource, supportsBoating;
        private int density = 1000, viscosity = 1000, temperature = 300;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();
        private Properties() { }
        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String id) { descriptionId = id; return this; }
        public Properties canPushEntity(boolean b) { canPushEntity = b; return this; }
        public Properties canSwim(boolean b) { canSwim = b; return this; }
        public Properties canDrown(boolean b) { canDrown = b; return this; }
        public Properties canExtinguish(boolean b) { canExtinguish = b; return this; }
        public Properties canConvertToSource(boolean b) { canConvertToSource = b; return this; }
        public Properties supportsBoating(boolean b) { supportsBoating = b; return this; }
        public Properties sound(SoundAction action, SoundEvent sound) { sounds.put(action, sound); return this; }
        public Properties density(int d) { density = d; return this; }
        public Properties viscosity(int v) { viscosity = v; return this; }
        public Properties temperature(int t) { temperature = t; return this; }
    }
}
