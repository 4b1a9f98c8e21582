// Stand-in for Minecraft's CropBlock: a plant that ages 0..max on random ticks and bone meal.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    private final String seedId, produceId;

    public CropBlock(Properties properties) { this(properties, null, null); }
    public CropBlock(Properties properties, String seedId, String produceId) {
        super(properties); this.seedId = seedId; this.produceId = produceId;
        m_49959_(m_49966_().m_61124_(m_7959_(), 0));
    }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(AGE); }

    protected IntegerProperty m_7959_() { return AGE; }
    public int m_7419_() { return 7; }
    public int m_52305_(BlockState state) { return state.m_61143_(m_7959_()); }
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(m_7959_(), age); }
    public boolean m_52307_(BlockState state) { return m_52305_(state) >= m_7419_(); }
    protected ItemLike m_6404_() { return item(seedId); }
    private static Item item(String id) { Item i = id == null ? null : BuiltInRegistries.ITEM.get(new ResourceLocation("minecraft", id)); return i == null ? Items.f_41852_ : i; }
    @Override protected List<ItemStack> ownDrops(BlockState state) {
        List<ItemStack> out = new ArrayList<>();
        ItemStack seed = new ItemStack(m_6404_());
        if (!seed.m_41619_()) out.add(seed);
        if (m_52307_(state)) { ItemStack produce = produceId == null ? seed.m_41777_() : new ItemStack(item(produceId)); if (!produce.m_41619_()) out.add(produce); }
        return out;
    }
    protected int m_7125_(Level level) { return 2 + level.m_213780_().m_188503_(4); }

    @Override protected boolean mayPlaceOn(BlockState below) { return below.m_60713_(Blocks.f_50093_); }
    @Override public boolean isRandomlyTicking(BlockState state) { return !m_52307_(state); }
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (m_52307_(state)) return;
        boolean farmland = level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50093_);
        // The odds are fixed at 1 in 7 on farmland and 1 in 26 elsewhere, with no light check.
        // Minecraft requires light level 9 or more and derives the odds from how moist the
        // surrounding farmland is and from nearby crops.
        if (random.m_188503_(farmland ? 7 : 26) == 0) level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
    }
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, m_52289_(Math.min(m_7419_(), m_52305_(state) + m_7125_(level))), 2);
    }
    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) { return !m_52307_(state); }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { growCrops(level, pos, state); }
}
