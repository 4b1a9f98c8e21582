// Stand-in for Minecraft's Block: a block kind with its interned states, its item, and the block-level hooks.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootContextParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS_BY_STATE = new IdentityHashMap<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        StateDefinition<Block, BlockState> states = b.build(BlockState::new);
        synchronized (STATE_IDS) { for (BlockState s : states.getPossibleStates()) { IDS_BY_STATE.put(s, STATE_IDS.size()); STATE_IDS.add(s); } }
        defaultState = states.any();
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }
    public static int m_49956_(BlockState state) { Integer id = state == null ? null : IDS_BY_STATE.get(state); return id == null ? 0 : id; }
    public static BlockState stateById(int id) { return STATE_IDS.get(id); }

    public static void m_49950_(BlockState state, Level level, BlockPos pos) { dropResources(state, level, pos, null, ItemStack.f_41583_); }
    // Host: the block's drops for table "<ns>:blocks/<path>" run through the global loot modifiers, then dropped.
    public static void dropResources(BlockState state, Level level, BlockPos pos, Entity breaker, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        ResourceLocation id = state.m_60734_().id();
        LootContext ctx = new LootContext(server, new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()))
                .with(LootContextParams.BLOCK_STATE, state).with(LootContextParams.ORIGIN, net.minecraft.world.phys.Vec3.m_82512_(pos)).with(LootContextParams.TOOL, tool);
        if (breaker != null) ctx.with(LootContextParams.f_81455_, breaker);
        for (ItemStack drop : LootModifierManager.modify(new ObjectArrayList<>(state.m_60734_().getDrops(state, server, pos)), ctx)) m_49840_(server, pos, drop);
    }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Only the client side and empty stacks are refused here. Minecraft also skips the drop
        // when the block-drop game rule is off, and it places the item up to a quarter block off
        // the centre; here it always lands at the exact centre.
        if (level.f_46443_ || stack.m_41619_()) return;
        ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
        e.m_32060_();
        level.m_7967_(e);
    }
    // Host: a table for the block in the class path's data decides; without one (vanilla blocks, whose tables the game ships) it drops its own item.
    public List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos) {
        if (properties.noLootTable) return List.of();
        LootTable table = LootTable.get(new ResourceLocation(id().m_135827_(), "blocks/" + id().m_135815_()));
        return table != null ? table.roll(level.m_213780_()) : ownDrops(state);
    }

    protected List<ItemStack> ownDrops(BlockState state) {
        Item item = m_5456_();
        return item == null || new ItemStack(item).m_41619_() ? List.of() : List.of(new ItemStack(item));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { }
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float distance) { entity.m_142535_(distance, 1.0F, level.m_269111_().m_268989_()); }
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) { }
    public void m_214162_(BlockState state, Level level, BlockPos pos, net.minecraft.util.RandomSource random) { }
    @Override public Item m_5456_() { return Item.byBlock(this); }
    public ResourceLocation id() { return BuiltInRegistries.BLOCK.getKey(this); }
    @Override public String toString() { return "Block{" + id() + "}"; }
}
