/*
 * Declares the mod's blocks, items and block entity types through three deferred registers that
 * share the namespace "druidicdreams", then attaches them to the mod event bus and places items
 * into creative tabs. Each static field only queues a supplier. The suppliers run later, when the
 * registry events fire, and a RegistryObject's get() is usable only after that. Block items and
 * block entity types call get() on their block inside their own suppliers, which works because
 * Forge fills the block registry before the item and block entity type registries. Nothing takes
 * effect until register is called with the mod bus; addToCreativeTabs then reads the registered
 * objects each time a tab is built.
 */
package dev.torveza.druidcraft;

import dev.torveza.druidcraft.item.GoldenSickleItem;
import dev.torveza.druidcraft.item.GrimoireItem;
import dev.torveza.druidcraft.item.RitualTabletItem;
import dev.torveza.druidcraft.item.RootVortexItem;
import dev.torveza.druidcraft.item.StaffOfCommandItem;
import dev.torveza.druidcraft.muir.BloodOfMuirCauldronBlock;
import dev.torveza.druidcraft.muir.BloodOfMuirCauldronBlockEntity;
import dev.torveza.druidcraft.muir.DruidcraftFluids;
import dev.torveza.druidcraft.resource.RootOfTirCropBlock;
import dev.torveza.druidcraft.resource.SkyResourceBlock;
import dev.torveza.druidcraft.resource.ThreadsOfNemBlock;
import dev.torveza.druidcraft.ritual.FairyFocusBlock;
import dev.torveza.druidcraft.ritual.ScorchedDustBlock;
import dev.torveza.druidcraft.ritual.SpentMushroomBlock;
import dev.torveza.druidcraft.ritual.SpiritJarBlock;
import dev.torveza.druidcraft.ritual.SpiritJarBlockEntity;
import dev.torveza.druidcraft.ritual.SpiritJarFilledItem;
import dev.torveza.druidcraft.ritual.SpiritLureBlock;
import dev.torveza.druidcraft.ritual.VerdantDustBlock;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state, and the order of static initialization matters here. The three
 * registers are declared first so that the helper methods called from later field initializers
 * find them non-null.
 */
public class DruidcraftBlocks {

    /**
     * Field initializers run top to bottom, so BLOCKS must stay above every field that registers
     * into it. If it were moved lower, it would still be null when those initializers run, and
     * class loading would fail with a NullPointerException.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "druidicdreams");

    /**
     * Items reuse the path names of their blocks, such as "verdant_dust" in both registers. This
     * is allowed because each register targets a separate registry.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "druidicdreams");

    /**
     * Each block entity type registered here pairs a constructor reference with the block that
     * hosts it: the heart, the filled spirit jar and the cauldron.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "druidicdreams");

    // --- Blocks ---

    public static final RegistryObject<HeartOfTheForestBlock> HEART_OF_THE_FOREST =
            BLOCKS.register("heart_of_the_forest", () -> new HeartOfTheForestBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283819_)
                            .m_60913_(50.0f, 1200.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60953_(state -> 15)
            ));

    /**
     * The supplier calls HEART_OF_THE_FOREST.get() lazily, so it runs only after the block exists.
     * Calling get() directly in the field initializer would fail, because nothing is registered at
     * class-load time.
     */
    public static final RegistryObject<Item> HEART_OF_THE_FOREST_ITEM =
            ITEMS.register("heart_of_the_forest", () -> new BlockItem(
                    HEART_OF_THE_FOREST.get(),
                    new Item.Properties()
            ));

    /**
     * The lambda passed to m_60953_ returns 3 for every state. SCORCHED_DUST below uses the same
     * chain but passes no such lambda.
     */
    public static final RegistryObject<VerdantDustBlock> VERDANT_DUST =
            BLOCKS.register("verdant_dust", () -> new VerdantDustBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283915_)
                            .m_60910_()
                            .m_60966_()
                            .m_60918_(SoundType.f_56740_)
                            .m_60953_(state -> 3)
            ));

    /**
     * Differs from VERDANT_DUST only in its map colour and sound, and in having no per-state
     * lambda.
     */
    public static final RegistryObject<ScorchedDustBlock> SCORCHED_DUST =
            BLOCKS.register("scorched_dust", () -> new ScorchedDustBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_)
                            .m_60910_()
                            .m_60966_()
                            .m_60918_(SoundType.f_56746_)
            ));

    public static final RegistryObject<Item> VERDANT_DUST_ITEM = ITEMS.register(
            "verdant_dust",
            () -> new BlockItem(VERDANT_DUST.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> SCORCHED_DUST_ITEM = ITEMS.register(
            "scorched_dust",
            () -> new BlockItem(SCORCHED_DUST.get(), new Item.Properties())
    );

    // --- Spirit Jar family ---

    public static final RegistryObject<SpiritLureBlock> SPIRIT_LURE =
            BLOCKS.register("spirit_lure", () -> new SpiritLureBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283762_)
                            .m_60910_()
                            .m_60955_()
                            .m_60966_()
                            .m_60918_(SoundType.f_56758_)
            ));

    public static final RegistryObject<Item> SPIRIT_LURE_ITEM = ITEMS.register(
            "spirit_lure",
            () -> new BlockItem(SPIRIT_LURE.get(), new Item.Properties())
    );

    /**
     * The trailing false is the only constructor difference from SPIRIT_JAR_FILLED, which passes
     * true. Their property chains match, except that the filled jar adds a lambda returning 10.
     */
    public static final RegistryObject<SpiritJarBlock> SPIRIT_JAR =
            BLOCKS.register("spirit_jar", () -> new SpiritJarBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283779_)
                            .m_60955_()
                            .m_60978_(0.3f)
                            .m_60918_(SoundType.f_56744_),
                    false
            ));

    public static final RegistryObject<Item> SPIRIT_JAR_ITEM = ITEMS.register(
            "spirit_jar",
            () -> new BlockItem(SPIRIT_JAR.get(), new Item.Properties())
    );

    public static final RegistryObject<SpiritJarBlock> SPIRIT_JAR_FILLED =
            BLOCKS.register("spirit_jar_filled", () -> new SpiritJarBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283779_)
                            .m_60955_()
                            .m_60978_(0.3f)
                            .m_60918_(SoundType.f_56744_)
                            .m_60953_(state -> 10),
                    true
            ));

    /**
     * Uses SpiritJarFilledItem rather than a plain BlockItem, while the empty jar's item at
     * SPIRIT_JAR_ITEM stays a BlockItem.
     */
    public static final RegistryObject<Item> SPIRIT_JAR_FILLED_ITEM = ITEMS.register(
            "spirit_jar_filled",
            () -> new SpiritJarFilledItem(SPIRIT_JAR_FILLED.get(), new Item.Properties())
    );

    // Only the filled jar carries a block entity.
    public static final RegistryObject<BlockEntityType<SpiritJarBlockEntity>> SPIRIT_JAR_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("spirit_jar", () ->
                    BlockEntityType.Builder.m_155273_(SpiritJarBlockEntity::new, SPIRIT_JAR_FILLED.get()).m_58966_(null));

    // --- Items ---

    public static final RegistryObject<Item> GRIMOIRE =
            ITEMS.register("grimoire", () -> new GrimoireItem(new Item.Properties().m_41487_(1)));

    /**
     * m_41487_(1) is applied to the grimoire, root vortex, ritual tablet and staff of command. The
     * golden sickle and the sprig of mistletoe take default properties.
     */
    public static final RegistryObject<Item> ROOT_VORTEX =
            ITEMS.register("root_vortex", () -> new RootVortexItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> RITUAL_TABLET =
            ITEMS.register("ritual_tablet", () -> new RitualTabletItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> GOLDEN_SICKLE =
            ITEMS.register("golden_sickle", () -> new GoldenSickleItem(new Item.Properties()));

    /**
     * A bare Item with default properties and no class of its own.
     */
    public static final RegistryObject<Item> SPRIG_OF_MISTLETOE =
            ITEMS.register("sprig_of_mistletoe", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> STAFF_OF_COMMAND =
            ITEMS.register("staff_of_command", () -> new StaffOfCommandItem(
                    new Item.Properties().m_41487_(1)
            ));

    /**
     * FairyFocusBlock builds its properties through its own propertiesFor(), unlike the other
     * blocks, whose property chains are written out in this file.
     */
    public static final RegistryObject<FairyFocusBlock> FAIRY_FOCUS =
            BLOCKS.register("fairy_focus",
                    () -> new FairyFocusBlock(FairyFocusBlock.propertiesFor()));

    public static final RegistryObject<Item> FAIRY_FOCUS_ITEM = ITEMS.register(
            "fairy_focus",
            () -> new BlockItem(FAIRY_FOCUS.get(), new Item.Properties())
    );

    // Spent mushrooms; each variant registers a block plus a matching block item
    // via the registerSpentMushroom helper.
    public static final RegistryObject<SpentMushroomBlock> SPENT_MUSHROOM_BROWN =
            registerSpentMushroom("spent_mushroom_brown", MapColor.f_283748_);
    /**
     * Uses the same helper as the brown variant; only the name and MapColor differ, so both share
     * one sound and one set of builder calls.
     */
    public static final RegistryObject<SpentMushroomBlock> SPENT_MUSHROOM_RED =
            registerSpentMushroom("spent_mushroom_red", MapColor.f_283913_);

    /**
     * Returns only the block handle. The matching BlockItem, registered under the same name, is
     * not kept in any field, which is why addToCreativeTabs passes these blocks directly.
     */
    private static RegistryObject<SpentMushroomBlock> registerSpentMushroom(String name, MapColor color) {
        // The lambda captures color, so each supplier builds its block with the colour given to
        // that particular call, even though the supplier runs much later.
        RegistryObject<SpentMushroomBlock> block = BLOCKS.register(name, () -> new SpentMushroomBlock(
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(color)
                        .m_60910_()
                        .m_60966_()
                        .m_60918_(SoundType.f_56711_)
        ));
        // block.get() sits inside the item supplier, so it runs only after the block registry has
        // been filled.
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    /**
     * DropExperienceBlock receives the UniformInt built from 2 and 5 as its second argument. Its
     * per-state lambda returns 3 for every state.
     */
    public static final RegistryObject<Block> ROOT_OF_TIR_ORE =
            BLOCKS.register("root_of_tir_ore", () -> new DropExperienceBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283947_)
                            .m_60999_()
                            .m_60913_(3.0f, 3.0f)
                            .m_60953_(state -> 3),
                    UniformInt.m_146622_(2, 5)
            ));

    public static final RegistryObject<Item> ROOT_OF_TIR_ORE_ITEM =
            ITEMS.register("root_of_tir_ore", () -> new BlockItem(
                    ROOT_OF_TIR_ORE.get(),
                    new Item.Properties()
            ));

    /**
     * The per-state lambda doubles whatever m_61143_ returns for RootOfTirCropBlock.AGE. For
     * example, a value of 0 gives 0 and a value of 3 gives 6.
     */
    public static final RegistryObject<RootOfTirCropBlock> ROOT_OF_TIR_CROP =
            BLOCKS.register("root_of_tir_crop", () -> new RootOfTirCropBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283915_)
                            .m_60910_()
                            .m_60955_()
                            .m_60977_()
                            .m_60966_()
                            .m_60918_(SoundType.f_154655_)
                            .m_278166_(PushReaction.DESTROY)
                            .m_60953_(state -> state.m_61143_(RootOfTirCropBlock.AGE) * 2)
            ));

    /**
     * ItemNameBlockItem wraps ROOT_OF_TIR_CROP but is registered as "root_of_tir". No item in this
     * file is registered under the name "root_of_tir_crop".
     */
    public static final RegistryObject<Item> ROOT_OF_TIR =
            ITEMS.register("root_of_tir", () -> new ItemNameBlockItem(
                    ROOT_OF_TIR_CROP.get(),
                    new Item.Properties()
            ));

    /**
     * Its lambda returns a fixed 7 for every state, unlike the age-based lambda of the crop above.
     */
    public static final RegistryObject<Block> ROOT_OF_TIR_BLOCK =
            BLOCKS.register("root_of_tir_block", () -> new Block(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283812_)
                            .m_60999_()
                            .m_60913_(5.0f, 6.0f)
                            .m_60918_(SoundType.f_154654_)
                            .m_60955_()
                            .m_60953_(state -> 7)
            ));

    public static final RegistryObject<Item> ROOT_OF_TIR_BLOCK_ITEM =
            ITEMS.register("root_of_tir_block", () -> new BlockItem(
                    ROOT_OF_TIR_BLOCK.get(),
                    new Item.Properties()
            ));

    /**
     * CLOUD and NEM_FABRIC are both SkyResourceBlock with the same colour and sound. CLOUD adds
     * m_60910_ to its chain, which NEM_FABRIC leaves out.
     */
    public static final RegistryObject<Block> CLOUD =
            BLOCKS.register("cloud", () -> new SkyResourceBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283811_)
                            .m_60910_()
                            .m_60955_()
                            .m_60966_()
                            .m_60918_(SoundType.f_56745_)
            ));

    public static final RegistryObject<Item> CLOUD_ITEM =
            ITEMS.register("cloud", () -> new BlockItem(
                    CLOUD.get(),
                    new Item.Properties()
            ));

    public static final RegistryObject<Block> NEM_FABRIC =
            BLOCKS.register("nem_fabric", () -> new SkyResourceBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283811_)
                            .m_60955_()
                            .m_60966_()
                            .m_60918_(SoundType.f_56745_)
            ));

    public static final RegistryObject<Item> NEM_FABRIC_ITEM =
            ITEMS.register("nem_fabric", () -> new BlockItem(
                    NEM_FABRIC.get(),
                    new Item.Properties()
            ));

    /**
     * A plain item registered under a different name from THREADS_OF_NEM_BLOCK; nothing in this
     * file links the two.
     */
    public static final RegistryObject<Item> THREADS_OF_NEM =
            ITEMS.register("threads_of_nem", () -> new Item(new Item.Properties()));

    public static final RegistryObject<ThreadsOfNemBlock> THREADS_OF_NEM_BLOCK =
            BLOCKS.register("threads_of_nem_block", () -> new ThreadsOfNemBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283869_)
                            .m_60978_(0.8f)
                            .m_60918_(SoundType.f_56745_)
            ));

    public static final RegistryObject<Item> THREADS_OF_NEM_BLOCK_ITEM =
            ITEMS.register("threads_of_nem_block", () -> new BlockItem(
                    THREADS_OF_NEM_BLOCK.get(),
                    new Item.Properties()
            ));

    // Lit variants of the vanilla logs: flammable rotated pillars that emit a
    // constant light level. Each registers a block plus a matching block item.
    private static final int LIT_LOG_LIGHT_LEVEL = 14;

    /**
     * Unlike registerSpentMushroom, this helper gives every log the same MapColor and properties,
     * so only the name varies between calls. It returns the block handle, and the creative tab
     * code passes these blocks directly.
     */
    private static RegistryObject<Block> registerLitLog(String name) {
        // LIT_LOG_LIGHT_LEVEL is a compile-time constant, so the lambda always yields 14 no matter
        // when the supplier runs.
        RegistryObject<Block> block = BLOCKS.register(name, () -> new RotatedPillarBlock(
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283825_)
                        .m_60978_(2.0f)
                        .m_60918_(SoundType.f_56736_)
                        .m_278183_()
                        .m_60953_(state -> LIT_LOG_LIGHT_LEVEL)
        ));
        // Registered under the same name as the block. The returned handle is discarded, as in
        // registerSpentMushroom.
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    /**
     * Seven names follow, and each call registers one block and one item, giving fourteen registry
     * entries in all.
     */
    public static final RegistryObject<Block> OAK_LOG_LIT = registerLitLog("oak_log_lit");
    public static final RegistryObject<Block> SPRUCE_LOG_LIT = registerLitLog("spruce_log_lit");
    public static final RegistryObject<Block> BIRCH_LOG_LIT = registerLitLog("birch_log_lit");
    public static final RegistryObject<Block> JUNGLE_LOG_LIT = registerLitLog("jungle_log_lit");
    public static final RegistryObject<Block> ACACIA_LOG_LIT = registerLitLog("acacia_log_lit");
    public static final RegistryObject<Block> CHERRY_LOG_LIT = registerLitLog("cherry_log_lit");
    public static final RegistryObject<Block> DARK_OAK_LOG_LIT = registerLitLog("dark_oak_log_lit");

    // --- Block Entities ---

    public static final RegistryObject<BlockEntityType<HeartOfTheForestBlockEntity>> HEART_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("heart_of_the_forest", () ->
                    BlockEntityType.Builder.m_155273_(HeartOfTheForestBlockEntity::new, HEART_OF_THE_FOREST.get()).m_58966_(null));

    // --- Fluids ---

    public static final RegistryObject<LiquidBlock> ESSENCE_OF_MUIR_BLOCK =
            BLOCKS.register("essence_of_muir", () -> new LiquidBlock(
                    DruidcraftFluids.ESSENCE_OF_MUIR,
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283864_)
                            .m_280170_()
                            .m_60910_()
                            .m_60978_(100.0f)
                            .m_278166_(PushReaction.DESTROY)
                            .m_222994_()
                            .m_278788_()
                            .m_60918_(SoundType.f_279557_)
            ));

    /**
     * Both this bucket and ESSENCE_OF_MUIR_BLOCK are built from DruidcraftFluids.ESSENCE_OF_MUIR,
     * so the fluid, its block and its bucket all refer to one fluid object.
     */
    public static final RegistryObject<Item> ESSENCE_OF_MUIR_BUCKET =
            ITEMS.register("essence_of_muir_bucket", () -> new BucketItem(
                    DruidcraftFluids.ESSENCE_OF_MUIR,
                    new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)
            ));

    // --- Muir Fish ---

    public static final RegistryObject<Item> MUIR_FISH =
            ITEMS.register("muir_fish", () -> new Item(new Item.Properties()));

    /**
     * Built with a FoodProperties.Builder given 5, 0.6f and m_38767_(). MUIR_FISH above is built
     * without any food properties.
     */
    public static final RegistryObject<Item> COOKED_MUIR_FISH =
            ITEMS.register("cooked_muir_fish",
                    () -> new Item(new Item.Properties()
                            .m_41489_(new FoodProperties.Builder()
                                    .m_38760_(5)
                                    .m_38758_(0.6f)
                                    .m_38767_())));

    // --- Essence of Muir / Blood of Muir ---

    public static final RegistryObject<BloodOfMuirCauldronBlock> BLOOD_OF_MUIR_CAULDRON =
            BLOCKS.register("blood_of_muir_cauldron", () -> new BloodOfMuirCauldronBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283947_)
                            .m_60978_(2.0f)
                            .m_60955_()
            ));

    /**
     * The supplier calls BLOOD_OF_MUIR_CAULDRON.get() lazily, so the type is bound to the cauldron
     * only once blocks have been registered.
     */
    public static final RegistryObject<BlockEntityType<BloodOfMuirCauldronBlockEntity>>
            BLOOD_OF_MUIR_CAULDRON_BE =
            BLOCK_ENTITIES.register("blood_of_muir_cauldron", () ->
                    BlockEntityType.Builder.m_155273_(
                            BloodOfMuirCauldronBlockEntity::new,
                            BLOOD_OF_MUIR_CAULDRON.get()
                    ).m_58966_(null));

    public static final RegistryObject<Item> BLOOD_OF_MUIR_CAULDRON_ITEM =
            ITEMS.register("blood_of_muir_cauldron", () -> new BlockItem(
                    BLOOD_OF_MUIR_CAULDRON.get(),
                    new Item.Properties()
            ));

    /**
     * Shares the SoundType and the m_60999_ call of ROOT_OF_TIR_BLOCK, but passes 4.0f and 6.0f to
     * m_60913_ and has no per-state lambda.
     */
    public static final RegistryObject<Block> COAGULATED_BLOOD_OF_MUIR =
            BLOCKS.register("coagulated_blood_of_muir", () -> new Block(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_)
                            .m_60999_()
                            .m_60913_(4.0f, 6.0f)
                            .m_60918_(SoundType.f_154654_)
            ));

    public static final RegistryObject<Item> COAGULATED_BLOOD_OF_MUIR_ITEM =
            ITEMS.register("coagulated_blood_of_muir", () -> new BlockItem(
                    COAGULATED_BLOOD_OF_MUIR.get(),
                    new Item.Properties()
            ));

    // --- Registration ---

    public static void register(IEventBus modBus) {
        // All three registers must be attached before the mod bus fires its registry events. A
        // register left unattached never runs its suppliers, and get() on any of its objects would
        // then throw.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        // The tab listener goes on the same mod bus, so it is wired up in the same call as the
        // registers.
        modBus.addListener(DruidcraftBlocks::addToCreativeTabs);
    }

    /**
     * Runs once for each tab being built, and each if tests the tab key independently. A tab that
     * matches none of the keys gets nothing added from this mod.
     */
    private static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by identity with ==, so a match depends on the event handing over
        // the same key instance held in CreativeModeTabs.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.m_246326_(HEART_OF_THE_FOREST_ITEM.get());
            event.m_246326_(VERDANT_DUST_ITEM.get());
            event.m_246326_(SCORCHED_DUST_ITEM.get());
            event.m_246326_(SPIRIT_LURE_ITEM.get());
            event.m_246326_(SPIRIT_JAR_ITEM.get());
            event.m_246326_(SPIRIT_JAR_FILLED_ITEM.get());
            event.m_246326_(FAIRY_FOCUS_ITEM.get());
            // These pass the block handles returned by registerSpentMushroom, since the matching
            // item handles were never stored.
            event.m_246326_(SPENT_MUSHROOM_BROWN.get());
            event.m_246326_(SPENT_MUSHROOM_RED.get());
            event.m_246326_(BLOOD_OF_MUIR_CAULDRON_ITEM.get());
        }
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(GRIMOIRE.get());
            event.m_246326_(ROOT_VORTEX.get());
            event.m_246326_(RITUAL_TABLET.get());
            event.m_246326_(GOLDEN_SICKLE.get());
            event.m_246326_(STAFF_OF_COMMAND.get());
            event.m_246326_(ESSENCE_OF_MUIR_BUCKET.get());
        }
        if (event.getTabKey() == CreativeModeTabs.f_256776_) {
            event.m_246326_(ROOT_OF_TIR_ORE_ITEM.get());
            event.m_246326_(ROOT_OF_TIR_BLOCK_ITEM.get());
            event.m_246326_(CLOUD_ITEM.get());
            event.m_246326_(NEM_FABRIC_ITEM.get());
            event.m_246326_(THREADS_OF_NEM_BLOCK_ITEM.get());
            event.m_246326_(COAGULATED_BLOOD_OF_MUIR_ITEM.get());
            // The lit logs are likewise passed as blocks, because registerLitLog keeps only the
            // block handle.
            event.m_246326_(OAK_LOG_LIT.get());
            event.m_246326_(SPRUCE_LOG_LIT.get());
            event.m_246326_(BIRCH_LOG_LIT.get());
            event.m_246326_(JUNGLE_LOG_LIT.get());
            event.m_246326_(ACACIA_LOG_LIT.get());
            event.m_246326_(CHERRY_LOG_LIT.get());
            event.m_246326_(DARK_OAK_LOG_LIT.get());
        }

        // ROOT_OF_TIR, the item that places the crop, goes to this tab rather than the one holding
        // the ore and the storage block.
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.m_246326_(ROOT_OF_TIR.get());
            event.m_246326_(SPRIG_OF_MISTLETOE.get());
            event.m_246326_(THREADS_OF_NEM.get());
            event.m_246326_(MUIR_FISH.get());
        }

        // Only the cooked fish is added here; the raw MUIR_FISH is added in the previous tab.
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.m_246326_(COOKED_MUIR_FISH.get());
        }
    }
}
