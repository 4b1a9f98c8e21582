/*
 * Registers the Essence of Muir fluid under the druidicdreams namespace through two deferred
 * registers. One holds a fluid type with physical flags and client render hints; the other holds a
 * source and a flowing fluid. Both fluids are built from essenceOfMuirProperties, which links the
 * type, the two fluids, the fluid block and the bucket, and both send their random animation calls
 * to animateFlowTick. None of these entries is registered until register attaches the registers to
 * the mod event bus.
 */
package dev.torveza.druidcraft.muir;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Essence of Muir — a water-like fluid with a navy tint.
 *
 * Behavior:
 *  - Flows and spreads like a normal fluid.
 *
 * Texture choice: the textures are vanilla water's (still/flow/overlay); the visual tint comes
 * from {@code getTintColor()}.
 */
public class DruidcraftFluids {

    // All Forge fluid type registers go through this DeferredRegister.
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(
            ForgeRegistries.Keys.FLUID_TYPES, "druidicdreams"
    );

    /**
     * Holds the source and flowing fluids. The shared namespace gives the id
     * druidicdreams:essence_of_muir in both registers, which is allowed because they are separate
     * registries.
     */
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(
            ForgeRegistries.FLUIDS, "druidicdreams"
    );

    /**
     * ARGB with a fully opaque alpha byte. Its RGB matches BLOOD_TINT in the cauldron entity,
     * since 0x1B/255 ≈ 0.106, 0x3A/255 ≈ 0.227 and 0x66/255 = 0.400.
     */
    private static final int TINT_COLOR = 0xFF1B3A66;  // navy
    private static final ResourceLocation STILL_TEXTURE = new ResourceLocation("minecraft", "block/water_still");
    private static final ResourceLocation FLOWING_TEXTURE = new ResourceLocation("minecraft", "block/water_flow");
    private static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation("minecraft", "block/water_overlay");

    /**
     * Fluid type: shared physical properties plus client-side render hints.
     *
     * viscosity and density are set to water's values (1000).
     */
    public static final RegistryObject<FluidType> ESSENCE_OF_MUIR_TYPE = FLUID_TYPES.register(
            "essence_of_muir",
            () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("fluid.druidicdreams.essence_of_muir")
                    .canPushEntity(true)
                    .canSwim(true)
                    .canDrown(true)
                    .canExtinguish(true)
                    .canConvertToSource(true)
                    .supportsBoating(true)
                    .sound(SoundActions.BUCKET_FILL, SoundEvents.f_11781_)
                    .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11778_)
                    .density(1000)
                    .viscosity(1000)
                    .temperature(300)) {
                // Client hooks come from one extensions object whose getters each return a
                // constant from above, so the type renders with water's textures recoloured by
                // TINT_COLOR.
                @Override
                public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
                    consumer.accept(new IClientFluidTypeExtensions() {
                        @Override
                        public ResourceLocation getStillTexture() {
                            return STILL_TEXTURE;
                        }

                        @Override
                        public ResourceLocation getFlowingTexture() {
                            return FLOWING_TEXTURE;
                        }

                        @Override
                        public ResourceLocation getOverlayTexture() {
                            return OVERLAY_TEXTURE;
                        }

                        @Override
                        public int getTintColor() {
                            return TINT_COLOR;
                        }
                    });
                }
            }
    );

    /**
     * Source fluid. Used by buckets and as seed for flowing fluid.
     */
    public static final RegistryObject<ForgeFlowingFluid> ESSENCE_OF_MUIR = FLUIDS.register(
            "essence_of_muir",
            () -> new ForgeFlowingFluid.Source(essenceOfMuirProperties()) {
                // The source and flowing variants override the same hook and both delegate to
                // animateFlowTick, so they look and sound alike.
                @Override
                public void m_213811_(Level level, BlockPos pos, FluidState state, RandomSource random) {
                    animateFlowTick(level, pos, state, random);
                }
            }
    );

    /**
     * Flowing fluid (carries the 1–8 level gradient).
     */
    public static final RegistryObject<ForgeFlowingFluid> ESSENCE_OF_MUIR_FLOWING = FLUIDS.register(
            "essence_of_muir_flowing",
            () -> new ForgeFlowingFluid.Flowing(essenceOfMuirProperties()) {
                @Override
                public void m_213811_(Level level, BlockPos pos, FluidState state, RandomSource random) {
                    animateFlowTick(level, pos, state, random);
                }
            }
    );

    /**
     * Drip particles on source or falling fluid; otherwise occasionally plays an ambient water sound.
     */
    private static void animateFlowTick(Level level, BlockPos pos, FluidState state, RandomSource random) {
        // For source or falling fluid there is a 1-in-10 chance per call of one motionless
        // particle at a random point inside the block cube.
        if (state.m_76170_() || state.m_61143_(FlowingFluid.f_75947_)) {
            if (random.m_188503_(10) == 0) {
                level.m_7106_(
                        ParticleTypes.f_123768_,
                        pos.m_123341_() + random.m_188500_(),
                        pos.m_123342_() + random.m_188500_(),
                        pos.m_123343_() + random.m_188500_(),
                        0.0D, 0.0D, 0.0D
                );
            }
        } else if (random.m_188503_(64) == 0) {
            // Otherwise there is a 1-in-64 chance of a sound from the block centre, with volume
            // 0.75–1.0 and pitch 0.5–1.5.
            level.m_7785_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5,
                    SoundEvents.f_12540_,
                    SoundSource.BLOCKS,
                    random.m_188501_() * 0.25f + 0.75f,
                    random.m_188501_() + 0.5f,
                    false
            );
        }
    }

    /**
     * Builds a new Properties object for each caller. The source and flowing lambdas each call
     * this while the registers construct them. The RegistryObjects and the block and bucket
     * suppliers are resolved only later, so none of those entries has to exist yet.
     * slopeFindDistance 4 limits how far the fluid searches for a downhill path, and
     * levelDecreasePerBlock 1 drops one level per block of spread.
     */
    private static ForgeFlowingFluid.Properties essenceOfMuirProperties() {
        return new ForgeFlowingFluid.Properties(ESSENCE_OF_MUIR_TYPE, ESSENCE_OF_MUIR, ESSENCE_OF_MUIR_FLOWING)
                .slopeFindDistance(4)
                .levelDecreasePerBlock(1)
                .block(() -> DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get())
                .bucket(() -> DruidcraftBlocks.ESSENCE_OF_MUIR_BUCKET.get());
    }

    /**
     * Attaches the deferred registers to the mod event bus.
     */
    public static void register(IEventBus modBus) {
        // Without this call the deferred entries are never registered, and get() on the
        // RegistryObjects above has no value to return.
        FLUID_TYPES.register(modBus);
        FLUIDS.register(modBus);
    }
}
