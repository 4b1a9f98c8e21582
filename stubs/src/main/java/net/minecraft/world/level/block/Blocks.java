// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names (plus the leaves its saplings grow and an ore to dig), registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block f_50016_ = reg("air", new AirBlock(Properties.m_284310_().air()));
    public static final Block f_50069_ = reg("stone", new Block(solid()));
    /**
     * A plain block here, so it never spreads to dirt or turns to dirt under a covering block, and
     * it has no snowy property, unlike Minecraft's grass block.
     */
    public static final Block f_50440_ = reg("grass_block", new Block(solid().m_60977_()));
    public static final Block f_50493_ = reg("dirt", new Block(solid()));
    public static final Block f_50546_ = reg("coarse_dirt", new Block(solid()));
    public static final Block f_50599_ = reg("podzol", new Block(solid()));
    public static final Block f_50652_ = reg("cobblestone", new Block(solid()));
    public static final Block f_50752_ = reg("bedrock", new Block(solid()));
    public static final Block f_49990_ = reg("water", new LiquidBlock(() -> Fluids.WATER, liquid()));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(() -> Fluids.LAVA, liquid().m_60953_(s -> 15)));
    public static final Block f_49992_ = reg("sand", new Block(solid()));
    public static final Block f_49993_ = reg("red_sand", new Block(solid()));
    public static final Block f_49999_ = reg("oak_log", log());
    public static final Block f_50000_ = reg("spruce_log", log());
    public static final Block f_50001_ = reg("birch_log", log());
    public static final Block f_50002_ = reg("jungle_log", log());
    public static final Block f_50003_ = reg("acacia_log", log());
    public static final Block f_50004_ = reg("dark_oak_log", log());
    public static final Block f_220832_ = reg("mangrove_log", log());
    public static final Block f_271170_ = reg("cherry_log", log());
    public static final Block OAK_LEAVES = reg("oak_leaves", leaves());
    public static final Block SPRUCE_LEAVES = reg("spruce_leaves", leaves());
    public static final Block BIRCH_LEAVES = reg("birch_leaves", leaves());
    public static final Block JUNGLE_LEAVES = reg("jungle_leaves", leaves());
    public static final Block ACACIA_LEAVES = reg("acacia_leaves", leaves());
    public static final Block f_50055_ = reg("dark_oak_leaves", leaves());
    public static final Block MANGROVE_LEAVES = reg("mangrove_leaves", leaves());
    public static final Block CHERRY_LEAVES = reg("cherry_leaves", leaves());
    public static final Block IRON_ORE = reg("iron_ore", new Block(solid()));
    public static final Block f_50746_ = reg("oak_sapling", sapling(() -> Blocks.f_49999_, () -> Blocks.OAK_LEAVES));
    public static final Block f_50747_ = reg("spruce_sapling", sapling(() -> Blocks.f_50000_, () -> Blocks.SPRUCE_LEAVES));
    public static final Block f_50748_ = reg("birch_sapling", sapling(() -> Blocks.f_50001_, () -> Blocks.BIRCH_LEAVES));
    public static final Block f_50749_ = reg("jungle_sapling", sapling(() -> Blocks.f_50002_, () -> Blocks.JUNGLE_LEAVES));
    public static final Block f_50750_ = reg("acacia_sapling", sapling(() -> Blocks.f_50003_, () -> Blocks.ACACIA_LEAVES));
    public static final Block f_50751_ = reg("dark_oak_sapling", sapling(() -> Blocks.f_50004_, () -> Blocks.f_50055_));
    public static final Block f_271334_ = reg("cherry_sapling", sapling(() -> Blocks.f_271170_, () -> Blocks.CHERRY_LEAVES));
    public static final Block f_220831_ = reg("mangrove_propagule", sapling(() -> Blocks.f_220832_, () -> Blocks.MANGROVE_LEAVES));
    public static final Block f_50154_ = reg("oak_door", door());
    public static final Block f_50484_ = reg("spruce_door", door());
    public static final Block f_50485_ = reg("birch_door", door());
    public static final Block f_50486_ = reg("jungle_door", door());
    public static final Block f_50487_ = reg("acacia_door", door());
    public static final Block f_50488_ = reg("dark_oak_door", door());
    public static final Block f_271169_ = reg("cherry_door", door());
    public static final Block f_220853_ = reg("mangrove_door", door());
    public static final Block f_50058_ = reg("glass", new Block(solid().m_60955_()));
    public static final Block f_50041_ = wool("white");
    public static final Block f_50042_ = wool("orange");
    public static final Block f_50096_ = wool("magenta");
    public static final Block f_50097_ = wool("light_blue");
    public static final Block f_50098_ = wool("yellow");
    public static final Block f_50099_ = wool("lime");
    public static final Block f_50100_ = wool("pink");
    public static final Block f_50101_ = wool("gray");
    public static final Block f_50102_ = wool("light_gray");
    public static final Block f_50103_ = wool("cyan");
    public static final Block f_50104_ = wool("purple");
    public static final Block f_50105_ = wool("blue");
    public static final Block f_50106_ = wool("brown");
    public static final Block f_50107_ = wool("green");
    public static final Block f_50108_ = wool("red");
    public static final Block f_50109_ = wool("black");
    public static final Block f_50034_ = reg("grass", new BushBlock(replaceablePlant()));
    public static final Block f_50035_ = reg("fern", new BushBlock(replaceablePlant()));
    /**
     * Uses the general bush ground rule, whereas Minecraft's dead bush needs sand, terracotta or
     * dirt below.
     */
    public static final Block f_50036_ = reg("dead_bush", new BushBlock(replaceablePlant()));
    /**
     * Neither this nor kelp needs water here; in Minecraft both only stay where there is water.
     */
    public static final Block f_50037_ = reg("seagrass", new BushBlock(replaceablePlant()));
    public static final Block f_50575_ = reg("kelp", new BushBlock(plant()));
    public static final Block f_50111_ = reg("dandelion", new BushBlock(plant()));
    public static final Block f_50112_ = reg("poppy", new BushBlock(plant()));
    public static final Block f_50113_ = reg("blue_orchid", new BushBlock(plant()));
    public static final Block f_50114_ = reg("allium", new BushBlock(plant()));
    public static final Block f_50115_ = reg("azure_bluet", new BushBlock(plant()));
    public static final Block f_50116_ = reg("red_tulip", new BushBlock(plant()));
    public static final Block f_50117_ = reg("orange_tulip", new BushBlock(plant()));
    public static final Block f_50118_ = reg("white_tulip", new BushBlock(plant()));
    public static final Block f_50119_ = reg("pink_tulip", new BushBlock(plant()));
    public static final Block f_50120_ = reg("oxeye_daisy", new BushBlock(plant()));
    public static final Block f_50121_ = reg("cornflower", new BushBlock(plant()));
    public static final Block f_50071_ = reg("lily_of_the_valley", new BushBlock(plant()));
    public static final Block f_50072_ = reg("brown_mushroom", new BushBlock(plant().m_60953_(s -> 1)));
    public static final Block f_50073_ = reg("red_mushroom", new BushBlock(plant()));
    public static final Block f_50355_ = reg("sunflower", new DoublePlantBlock(plant()));
    public static final Block f_50356_ = reg("lilac", new DoublePlantBlock(plant()));
    public static final Block f_50357_ = reg("rose_bush", new DoublePlantBlock(plant()));
    public static final Block f_50358_ = reg("peony", new DoublePlantBlock(plant()));
    public static final Block f_50359_ = reg("tall_grass", new DoublePlantBlock(replaceablePlant()));
    public static final Block f_50360_ = reg("large_fern", new DoublePlantBlock(replaceablePlant()));
    public static final Block f_50074_ = reg("gold_block", new Block(solid()));
    public static final Block f_50075_ = reg("iron_block", new Block(solid()));
    public static final Block f_50080_ = reg("obsidian", new Block(solid()));
    /**
     * Both torches are plain blocks here: the wall torch has no facing, and neither breaks when
     * its support goes, unlike Minecraft's torches.
     */
    public static final Block f_50081_ = reg("torch", new Block(plant().m_60953_(s -> 14)));
    public static final Block f_50082_ = reg("wall_torch", new Block(plant().m_60953_(s -> 14)));
    /**
     * A plain block with no age, so it neither spreads nor burns out as Minecraft's fire does.
     */
    public static final Block f_50083_ = reg("fire", new Block(replaceablePlant().m_60953_(s -> 15)));
    public static final Block CHEST = reg("chest", new ChestBlock(solid()));
    public static final Block f_50092_ = reg("wheat", new CropBlock(plant().m_60977_(), "wheat_seeds", "wheat"));
    public static final Block f_50249_ = reg("carrots", new CropBlock(plant().m_60977_(), "carrot", null));
    public static final Block f_50250_ = reg("potatoes", new CropBlock(plant().m_60977_(), "potato", null));
    public static final Block f_50444_ = reg("beetroots", new CropBlock(plant().m_60977_(), "beetroot_seeds", "beetroot"));
    /**
     * Lacks the moisture property of Minecraft's farmland and never dries back to dirt.
     */
    public static final Block f_50093_ = reg("farmland", new Block(solid()));
    /**
     * A plain block here, with no age, no growing, no contact damage and no sand requirement, all
     * of which Minecraft's cactus has.
     */
    public static final Block f_50128_ = reg("cactus", new Block(solid().m_60977_()));
    public static final Block f_50134_ = reg("netherrack", new Block(solid()));
    public static final Block f_50135_ = reg("soul_sand", new Block(solid()));
    public static final Block f_50136_ = reg("soul_soil", new Block(solid()));
    public static final Block f_50137_ = reg("basalt", new RotatedPillarBlock(solid()));
    public static final Block f_50730_ = reg("blackstone", new Block(solid()));
    public static final Block f_50699_ = reg("crimson_nylium", new Block(solid()));
    public static final Block f_50690_ = reg("warped_nylium", new Block(solid()));
    public static final Block f_50700_ = reg("crimson_fungus", new BushBlock(plant()));
    public static final Block f_50691_ = reg("warped_fungus", new BushBlock(plant()));
    public static final Block f_50654_ = reg("crimson_roots", new BushBlock(replaceablePlant()));
    public static final Block f_50693_ = reg("warped_roots", new BushBlock(replaceablePlant()));
    public static final Block f_50694_ = reg("nether_sprouts", new BushBlock(replaceablePlant()));
    public static final Block f_50702_ = reg("weeping_vines", new Block(plant()));
    public static final Block f_50704_ = reg("twisting_vines", new BushBlock(plant()));
    public static final Block f_50191_ = reg("vine", new VineBlock(replaceablePlant()));
    public static final Block f_50195_ = reg("mycelium", new Block(solid()));
    /**
     * Can sit on any block here; Minecraft's lily pad needs water below.
     */
    public static final Block f_50196_ = reg("lily_pad", new Block(plant()));
    public static final Block f_50222_ = reg("stone_bricks", new Block(solid()));
    public static final Block f_50256_ = reg("cauldron", new Block(solid().m_60955_()));
    public static final Block f_50259_ = reg("end_stone", new Block(solid()));
    public static final Block f_50491_ = reg("chorus_flower", new Block(solid().m_60955_()));
    public static final Block f_50330_ = reg("redstone_block", new Block(solid()));
    public static final Block f_50335_ = reg("hay_block", new RotatedPillarBlock(solid()));
    public static final Block f_50453_ = reg("bone_block", new RotatedPillarBlock(solid()));
    /**
     * Light is fixed at 6. In Minecraft it is 3 plus 3 per pickle in water and 0 when dry, so 6
     * matches only a single waterlogged pickle.
     */
    public static final Block f_50567_ = reg("sea_pickle", new SeaPickleBlock(solid().m_60955_().m_60953_(s -> 6)));
    public static final Block f_50571_ = reg("bamboo", new BambooStalkBlock(solid().m_60955_().m_60977_()));
    public static final Block f_50685_ = reg("sweet_berry_bush", new SweetBerryBushBlock(plant().m_60977_()));
    public static final Block f_50718_ = reg("beehive", new BeehiveBlock(solid()));
    public static final Block f_152475_ = reg("glow_lichen", new MultifaceBlock(replaceablePlant().m_60953_(s -> 7)));
    public static final Block f_152480_ = reg("light", new LightBlock(Properties.m_284310_().air().m_222994_()));
    public static final Block f_152504_ = reg("copper_block", new Block(solid()));
    public static final Block f_152538_ = reg("cave_vines", new CaveVinesBlock(plant().m_60977_()));
    public static final Block f_152540_ = reg("spore_blossom", new Block(plant()));
    public static final Block f_152541_ = reg("azalea", new Block(solid().m_60955_()));
    public static final Block f_152542_ = reg("flowering_azalea", new Block(solid().m_60955_()));
    public static final Block f_152543_ = reg("moss_carpet", new Block(solid()) {
        @Override public net.minecraft.world.phys.shapes.VoxelShape m_5940_(net.minecraft.world.level.block.state.BlockState s, net.minecraft.world.level.BlockGetter l,
                net.minecraft.core.BlockPos p, net.minecraft.world.phys.shapes.CollisionContext c) { return m_49796_(0, 0, 0, 16, 1, 16); }
    });
    public static final Block f_152544_ = reg("moss_block", new Block(solid()));
    public static final Block f_152548_ = reg("hanging_roots", new Block(replaceablePlant()));
    public static final Block f_220864_ = reg("mud", new Block(solid()));
    public static final Block f_220834_ = reg("muddy_mangrove_roots", new RotatedPillarBlock(solid()));
    public static final Block f_271445_ = reg("pink_petals", new PinkPetalsBlock(plant()));

    private static <T extends Block> T reg(String id, T block) { return BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), block); }
    /**
     * Adds nothing to the default properties, so blocks such as stone and ores get none of the
     * strength or correct-tool requirement that Minecraft sets for them.
     */
    private static Properties solid() { return Properties.m_284310_(); }
    private static Properties plant() { return Properties.m_284310_().m_60910_(); }
    private static Properties replaceablePlant() { return plant().m_280170_(); }
    private static Properties liquid() { return Properties.m_284310_().m_280170_().m_60910_().m_222994_(); }
    private static Block log() { return new RotatedPillarBlock(solid()); }
    private static Block leaves() { return new LeavesBlock(solid().m_60955_()); }
    private static Block sapling(java.util.function.Supplier<Block> log, java.util.function.Supplier<Block> leaves) { return new SaplingBlock(log, leaves, plant().m_60977_()); }
    private static Block door() { return new DoorBlock(solid().m_60955_()); }
    private static Block wool(String colour) { return reg(colour + "_wool", new Block(solid())); }
}
