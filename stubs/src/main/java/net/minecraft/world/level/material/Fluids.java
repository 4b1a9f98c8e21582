// Stand-in for Minecraft's Fluids: the vanilla fluids, registered under their vanilla ids.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fluids.FluidType;

public class Fluids {
    public static final Fluid EMPTY = reg("empty", new EmptyFluid());
    public static final FlowingFluid FLOWING_WATER = reg("flowing_water", new SimpleFlowingFluid.Flowing(() -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.f_49990_.m_49966_(), FluidType.WATER));
    /**
     * Water and lava here are built as generic SimpleFlowingFluid source and flowing pairs,
     * whereas Minecraft gives them their own WaterFluid and LavaFluid classes.
     */
    public static final FlowingFluid WATER = reg("water", new SimpleFlowingFluid.Source(() -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.f_49990_.m_49966_(), FluidType.WATER));
    public static final FlowingFluid FLOWING_LAVA = reg("flowing_lava", new SimpleFlowingFluid.Flowing(() -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.f_49991_.m_49966_(), FluidType.LAVA));
    public static final FlowingFluid LAVA = reg("lava", new SimpleFlowingFluid.Source(() -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.f_49991_.m_49966_(), FluidType.LAVA));

    private static <T extends Fluid> T reg(String id, T fluid) { return BuiltInRegistries.FLUID.register(new ResourceLocation("minecraft", id), fluid); }
}
