// Stand-in for Minecraft's ServerPlayer (the real game can't be had here): a player on the server with a game mode, respawn point, and the host's click/break/pickup actions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;
    @Nullable private BlockPos respawnPosition;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level);
        m_20084_(uuid);
    }

    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }

    public void setGameMode(GameType mode) {
        gameMode = mode;
        m_150110_().f_35937_ = mode == GameType.CREATIVE;
        m_150110_().invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
    }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnPosition = pos == null ? null : pos.m_7949_();
    }
    @Nullable public BlockPos getRespawnPosition() { return respawnPosition; }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) { m_9236_().removeEntity(this); setLevel(level); level.m_7967_(this); }
        m_7678_(x, y, z, yRot, xRot);
        m_20334_(0, 0, 0);
        f_19789_ = 0;
    }

    public void m_6915_() {
        f_36096_ = null;
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_())) { mc.f_91074_.f_36096_ = null; mc.m_91152_(null); }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ == null) return;
        if (!f_36096_.m_6875_(this)) m_6915_();
        else f_36096_.m_38946_();
    }

    // ---- host actions: what the game does when the player acts ----

    // Right-click on a block face: RightClickBlock event, then (unless sneaking with an item) the block's use, then the item's useOn; blocks placed by useOn post EntityPlaceEvent.
    public InteractionResult rightClickBlock(BlockPos pos, Direction face, InteractionHand hand) {
        ServerLevel level = serverLevel();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        PlayerInteractEvent.RightClickBlock ev = new PlayerInteractEvent.RightClickBlock(this, hand, pos, face);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        boolean holding = !m_21120_(InteractionHand.MAIN_HAND).m_41619_() || !m_21120_(InteractionHand.OFF_HAND).m_41619_();
        if (!(m_6144_() && holding)) {
            BlockState state = level.m_8055_(pos);
            InteractionResult r = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
            if (r.m_19077_()) return r;
        }
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        BlockPos[] watched = {pos, pos.m_121945_(face)};
        BlockState[] before = {level.m_8055_(watched[0]), level.m_8055_(watched[1])};
        ItemStack backup = stack.m_41777_();
        InteractionResult r = stack.m_41720_().m_6225_(new UseOnContext(level, this, hand, stack, hit));
        List<Integer> changed = new ArrayList<>();
        for (int i = 0; i < 2; i++) if (level.m_8055_(watched[i]) != before[i] && !level.m_8055_(watched[i]).m_60795_()) changed.add(i);
        for (int i : changed) {
            BlockState against = i == 1 ? before[0] : level.m_8055_(watched[0].m_121945_(face.m_122424_()));
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, watched[i], level.m_8055_(watched[i]), against, this))) {
                for (int j : changed) level.m_7731_(watched[j], before[j], 3);
                setItemInHand(hand, backup);
                return InteractionResult.FAIL;
            }
        }
        return r;
    }

    // Left-click (start of digging) on a block face: posts LeftClickBlock START; true when a handler cancelled it.
    public boolean leftClickBlock(BlockPos pos, Direction face) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START));
    }

    // Breaks a block: BreakEvent, then the level destroys it (with drops outside creative).
    public boolean breakBlock(BlockPos pos) {
        ServerLevel level = serverLevel();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) return false;
        if (!m_7500_()) net.minecraft.world.level.block.Block.dropResources(state, level, pos, this, m_21120_(InteractionHand.MAIN_HAND));
        return level.m_46961_(pos, false);
    }

    // Right-click on an entity: EntityInteract event, then the entity's interact, then the held item's interactLivingEntity.
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract ev = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        InteractionResult r = target.m_6096_(this, hand);
        if (r.m_19077_()) return r;
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && target instanceof LivingEntity living) return stack.m_41720_().m_6880_(stack, this, living, hand);
        return InteractionResult.PASS;
    }

    // Right-click in the air with the item in that hand (Item.use); the hand gets the stack the use leaves.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> res = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (res.getObject() != stack) setItemInHand(hand, res.getObject());
        return res.getResult();
    }

    // Picks up (part of) a dropped item into the inventory, then posts ItemPickupEvent with what was taken.
    public boolean pickUp(ItemEntity item) {
        if (!item.canBePickedUp()) return false;
        ItemStack stack = item.m_32055_();
        ItemStack taken = stack.m_41777_();
        int before = stack.m_41613_();
        m_150109_().m_36054_(stack);
        int got = before - stack.m_41613_();
        if (got <= 0) return false;
        taken.m_41764_(got);
        if (stack.m_41619_()) item.m_146870_();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(this, item, taken));
        return true;
    }

    // The stack on the inventory screen's cursor.
    public ItemStack carried = ItemStack.f_41583_;

    // Clicks inventory slot `index` holding `carried`: the cursor item's overrideStackedOnOther, else the slot item's overrideOtherStackedOnMe; true when one took the click (the plain pick-up/swap is not modelled).
    public boolean clickSlot(int index, ClickAction action) {
        Slot slot = new Slot(m_150109_(), index, 0, 0);
        if (!carried.m_41619_() && carried.m_41720_().m_142207_(carried, slot, action, this)) return true;
        ItemStack in = slot.m_7993_();
        return !in.m_41619_() && in.m_41720_().m_142305_(in, carried, slot, action, this, SlotAccess.of(s -> carried = s));
    }

    // The player starts seeing an entity (posts PlayerEvent.StartTracking).
    public void startTracking(Entity target) { MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(this, target)); }
}
