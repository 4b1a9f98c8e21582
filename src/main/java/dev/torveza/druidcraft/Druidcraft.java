/*
 * Forge mod entry point: the constructor fills the mod's registries and then subscribes this
 * instance to the global event bus, so every handler below shares its fields. Sneaking,
 * empty-handed right-clicks turn a log into a Heart of the Forest or join an existing Heart, and
 * each binding sets the respawn point, seeds bond state, clears unbound fatigue and plays a
 * fanfare. Block place, break and sapling events keep ForestManager, fairy rings and wisps in step
 * with the world. The END phase of the server tick drains queued sapling checks, computes which
 * online players are bound in any level, then ticks the ritual managers per level and the swim,
 * fishing, channel, fatigue and bond logic per player, sending bond state to the client. Several
 * handlers listen to the same EntityInteract or RightClickBlock event and split the cases by held
 * item, hand and sneaking.
 */
package dev.torveza.druidcraft;

import com.mojang.logging.LogUtils;

import dev.torveza.druidcraft.awaken.Awaken;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import dev.torveza.druidcraft.entity.DruidcraftEntities;
import dev.torveza.druidcraft.entity.WispEntity;
import dev.torveza.druidcraft.item.RootVortexItem;
import dev.torveza.druidcraft.item.StaffOfCommandItem;
import dev.torveza.druidcraft.loot.DruidcraftLootModifiers;
import dev.torveza.druidcraft.menu.DruidcraftMenus;
import dev.torveza.druidcraft.muir.BloodOfMuirCauldronBlockEntity;
import dev.torveza.druidcraft.muir.DruidcraftFluids;
import dev.torveza.druidcraft.muir.MuirFishingEffects;
import dev.torveza.druidcraft.muir.MuirSwimSounds;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.ritual.DruidcraftParticles;
import dev.torveza.druidcraft.ritual.DruidcraftRituals;
import dev.torveza.druidcraft.ritual.NemFloatGoal;
import dev.torveza.druidcraft.ritual.NemInfusionData;
import dev.torveza.druidcraft.ritual.RitualCaptureManager;
import dev.torveza.druidcraft.ritual.RitualChannelManager;
import dev.torveza.druidcraft.ritual.RitualTabletHandler;
import dev.torveza.druidcraft.ritual.StormcallManager;
import dev.torveza.druidcraft.task.AwakenedTasks;
import dev.torveza.druidcraft.task.ChestRunnerGoal;
import dev.torveza.druidcraft.task.HarvestCropsGoal;
import dev.torveza.druidcraft.upgrade.UpgradeEffects;
import dev.torveza.druidcraft.upgrade.UpgradeType;
import dev.torveza.druidcraft.worldgen.DruidcraftFeatures;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.SaplingGrowTreeEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * The annotation value is read from MOD_ID, so the loader's mod id and the constant below stay the
 * same string.
 */
@Mod(Druidcraft.MOD_ID)
public class Druidcraft {

    public static final String MOD_ID = "druidicdreams";
    public static final Logger LOGGER = LogUtils.getLogger();

    // Mining fatigue laid on survival players who are bound to no Heart. It is
    // refreshed once its remaining duration drops to the refresh threshold.
    private static final int UNBOUND_FATIGUE_AMPLIFIER = 0;
    /**
     * With a 200-tick application and a 100-tick threshold, the tick check keeps the effect while
     * more than 100 ticks remain and reapplies it once it falls to 100, so the remaining time
     * stays between 100 and 200.
     */
    private static final int UNBOUND_FATIGUE_REFRESH_THRESHOLD_TICKS = 100;
    private static final int UNBOUND_FATIGUE_DURATION_TICKS = 200;

    /**
     * Per-player bond state keyed by UUID; it is removed on logout, for players with m_7500_ or
     * m_5833_ true, and for players with no network, and is seeded again in the tick when missing.
     */
    private final BondManager bondManager = new BondManager();
    /**
     * Ticked once per player each server tick with the capture and stormcall managers passed in,
     * and told when a player logs out.
     */
    private final RitualChannelManager ritualChannelManager = new RitualChannelManager();
    private final RitualCaptureManager ritualCaptureManager = new RitualCaptureManager();
    private final StormcallManager stormcallManager = new StormcallManager();
    /**
     * Holds per-player state keyed by UUID, which is dropped on logout.
     */
    private final MuirSwimSounds muirSwimSounds = new MuirSwimSounds();

    /**
     * Keeps the level with each position so checks queued from different dimensions are run
     * against the right world.
     */
    private record PendingTreeCheck(ServerLevel level, BlockPos pos) {}
    /** Sapling positions from grow events, checked for logs at the end of the server tick. */
    private final List<PendingTreeCheck> pendingTreeChecks = new ArrayList<>();

    /**
     * Runs once when the loader builds the mod; registries are wired to the mod bus before any
     * game event can reach the handlers.
     */
    public Druidcraft() {
        LOGGER.info("Druidic Dreams awakening...");

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        DruidcraftFluids.register(modBus);
        DruidcraftBlocks.register(modBus);
        DruidcraftMenus.register(modBus);
        DruidcraftEntities.register(modBus);
        DruidcraftLootModifiers.register(modBus);
        DruidcraftNetworking.register();
        DruidcraftParticles.register(modBus);
        DruidcraftFeatures.register(modBus);
        DruidcraftRituals.init();

        // Registers the instance rather than the class, which is what lets the non-static
        // @SubscribeEvent methods below receive events; without it none of them would run.
        MinecraftForge.EVENT_BUS.register(this);
    }

    // --- Sneak right-click on a block: grimoire, ritual tablet, Heart binding ---

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Every later step casts the level to ServerLevel, which this early return makes possible.
        if (event.getLevel().m_5776_()) return;
        Player player = event.getEntity();
        // Per the section heading, only sneaking clicks go further; a plain click is left to the
        // game.
        if (!player.m_6144_()) return;

        // Checks run in a fixed order: grimoire, then ritual tablet, then empty-hand Heart and log
        // handling; cancelling with SUCCESS keeps the item's own use from also running.
        if (event.getItemStack().m_150930_(DruidcraftBlocks.GRIMOIRE.get())
                && player instanceof ServerPlayer serverPlayer) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            ritualChannelManager.tryStart((ServerLevel) event.getLevel(), event.getPos(), serverPlayer, event.getHand());
            return;
        }

        if (event.getItemStack().m_150930_(DruidcraftBlocks.RITUAL_TABLET.get())
                && player instanceof ServerPlayer serverPlayer) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            RitualTabletHandler.tryUse((ServerLevel) event.getLevel(), event.getPos(),
                    event.getFace(), serverPlayer, event.getItemStack());
            return;
        }

        // From here on the hand must be empty, so holding any other item never binds a log or
        // joins a Heart.
        if (!event.getItemStack().m_41619_()) return;
        BlockPos pos = event.getPos();
        BlockState state = event.getLevel().m_8055_(pos);
        ServerLevel level = (ServerLevel) event.getLevel();
        // ForestManager is fetched per level; claims and networks seen here belong only to this
        // dimension.
        ForestManager fm = ForestManager.get(level);

    	// Right-clicking an existing Heart = request to join its network (e.g. a
    	// player showing up later to plug in as well).
    	if (state.m_60713_(DruidcraftBlocks.HEART_OF_THE_FOREST.get())) {
    	    event.setCanceled(true);
    	    event.setCancellationResult(InteractionResult.SUCCESS);
    	    tryJoinHeart(level, fm, pos, player);
    	    return;
    	}

    	// Anything other than a log does nothing (e.g. plain stone).
    	if (!state.m_204336_(BlockTags.f_13106_)) return;

    	// Cancelling before the claimed and already-bound checks means even a refused log click
    	// does not fall through to normal handling.
    	event.setCanceled(true);
    	event.setCancellationResult(InteractionResult.SUCCESS);

    	// Logs already claimed by a root network stay untouchable.
    	if (fm.isClaimed(pos)) {
    	    player.m_5661_(Component.m_237113_("This log already belongs to a root network.")
    	        .m_130940_(ChatFormatting.YELLOW), true);
    	    return;
    	}

    	// New network binding: requires this player to not already be bound to a
    	// Heart anywhere (one-Heart-per-player), in any level.
    	if (isBoundInAnyLevel(level, player.m_20148_())) {
    	    player.m_5661_(Component.m_237113_("You have already bound your Heart of the Forest.")
    	        .m_130940_(ChatFormatting.YELLOW), true);
    	    return;
    	}

    	// The log is swapped for the Heart; state still holds the old log block read earlier,
    	// which is what setLogType receives below.
    	level.m_46597_(pos, DruidcraftBlocks.HEART_OF_THE_FOREST.get().m_49966_());

    	// If no Heart block entity is found the owner and log type stay unset, but the network is
    	// still created below.
    	if (level.m_7702_(pos) instanceof HeartOfTheForestBlockEntity heart) {
    	    heart.setOwner(player.m_20148_());
    	    heart.setLogType(state.m_60734_()); // the Heart remembers which log it replaced
    	}
    	// The player's respawn point is set to this Heart.
    	if (player instanceof ServerPlayer serverPlayer) {
    	    serverPlayer.m_9158_(level.m_46472_(), pos, 0.0F, true, false);
    	}

    	// Order matters: the network is created first, then bond state starts at the base maximum
    	// maxBondFor(0), and low fatigue is cleared at once rather than on the next tick.
    	fm.createNetwork(player.m_20148_(), pos);
    	bondManager.onHeartBound(player.m_20148_(), UpgradeEffects.maxBondFor(0));
    	clearUnboundFatigue(player);
    	playBindingFanfare(level, pos);
    	player.m_5661_(Component.m_237113_("The forest accepts you. This is your Heart.")
    	    .m_130940_(ChatFormatting.GREEN), true);
    }

    /** Requests to join an existing Heart of the Forest's root network. */
    private void tryJoinHeart(ServerLevel level, ForestManager fm, BlockPos pos, Player player) {
    	// Null when ForestManager has no network registered at this Heart position, even though
    	// the block is a Heart.
    	RootNetwork network = fm.getNetworkByHeart(pos);
    	if (network == null) {
    	    player.m_5661_(Component.m_237113_("This Heart is silent. No forest answers here.")
    	        .m_130940_(ChatFormatting.YELLOW), true);
    	    return;
    	}
    	// Checked before the any-level test so an existing member gets the more specific message
    	// instead of the generic one.
    	if (network.isMember(player.m_20148_())) {
    	    player.m_5661_(Component.m_237113_("You are already bound to this Heart.")
    	        .m_130940_(ChatFormatting.YELLOW), true);
    	    return;
    	}
    	// This player may not already be bound to any Heart at all (their own, or
    	// another they already joined), in any level.
    	if (isBoundInAnyLevel(level, player.m_20148_())) {
    	    player.m_5661_(Component.m_237113_("You have already bound your Heart of the Forest.")
    	        .m_130940_(ChatFormatting.YELLOW), true);
    	    return;
    	}
    	// After joining, the player goes through the same steps as a new binding: respawn at this
    	// Heart, base bond, fatigue cleared, fanfare.
    	fm.joinNetwork(network, player.m_20148_());
    	if (player instanceof ServerPlayer serverPlayer) {
    	    serverPlayer.m_9158_(level.m_46472_(), pos, 0.0F, true, false);
    	}
    	bondManager.onHeartBound(player.m_20148_(), UpgradeEffects.maxBondFor(0));
    	clearUnboundFatigue(player);
    	playBindingFanfare(level, pos);
    	player.m_5661_(Component.m_237113_("The forest accepts you too. This Heart is now yours as well.")
    	    .m_130940_(ChatFormatting.GREEN), true);
    }

    /**
     * Walks every level of the server because ForestManager is per level; returns true at the
     * first level where the player is a member of any network.
     */
    private static boolean isBoundInAnyLevel(ServerLevel level, UUID id) {
        for (ServerLevel any : level.m_7654_().m_129785_()) {
            if (ForestManager.get(any).isMemberOfAnyNetwork(id)) return true;
        }
        return false;
    }

    /**
     * Two sounds at the Heart, the second pitched down to 0.6, followed by the particle burst.
     */
    private void playBindingFanfare(ServerLevel level, BlockPos pos) {
    	level.m_5594_(null, pos, SoundEvents.f_12513_, SoundSource.BLOCKS, 1.0F, 1.0F);
    	level.m_5594_(null, pos, SoundEvents.f_276532_, SoundSource.BLOCKS, 1.0F, 0.6F);
    	spawnBindingBurst(level, pos);
    }

    /**
     * Removes mining fatigue whose amplifier is at or below the unbound-fatigue
     * amplifier; stronger mining fatigue is left alone.
     */
    private void clearUnboundFatigue(Player player) {
        // Only an effect at amplifier 0 or below is removed; one at amplifier 1 or higher from
        // another source survives.
        MobEffectInstance current = player.m_21124_(MobEffects.f_19599_);
        if (current != null && current.m_19564_() <= UNBOUND_FATIGUE_AMPLIFIER) {
            player.m_21195_(MobEffects.f_19599_);
        }
    }

    /** Re-applies (never stacks) unbound fatigue to survival players bound to no Heart; clears it otherwise. */
    private void tickUnboundFatigue(ServerPlayer player, boolean boundAnywhere) {
        // Players with m_7500_ or m_5833_ true, and any bound player, have low fatigue cleared
        // every tick instead of receiving it.
        if (player.m_7500_() || player.m_5833_() || boundAnywhere) {
            clearUnboundFatigue(player);
            return;
        }
        MobEffectInstance current = player.m_21124_(MobEffects.f_19599_);
        // Example: amplifier 0 with 150 ticks left is enough and nothing happens; at 100 ticks
        // left the test fails and a fresh 200-tick effect is applied. A stronger amplifier also
        // counts as enough while it has more than 100 ticks left.
        boolean stillSufficient = current != null
                && current.m_19564_() >= UNBOUND_FATIGUE_AMPLIFIER
                && current.m_19557_() > UNBOUND_FATIGUE_REFRESH_THRESHOLD_TICKS;
        if (stillSufficient) {
            return;
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_,
                UNBOUND_FATIGUE_DURATION_TICKS, UNBOUND_FATIGUE_AMPLIFIER, true, true, true));
    }

    /** Collects the online players who are members of a root network in any level. */
    private static Set<UUID> computeBoundAnywhere(MinecraftServer server) {
        // Built once per tick so each player's fatigue check in the level loop is a set lookup
        // instead of another scan over all levels.
        Set<UUID> bound = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            UUID id = player.m_20148_();
            for (ServerLevel level : server.m_129785_()) {
                if (ForestManager.get(level).isMemberOfAnyNetwork(id)) {
                    bound.add(id);
                    // Stops at the first level where the player is a member; later levels need not
                    // be asked.
                    break;
                }
            }
        }
        return bound;
    }

    // --- Blood of Muir cauldron ---

    @SubscribeEvent
    public void onCauldronFish(PlayerInteractEvent.RightClickBlock event) {
        // Shares the RightClickBlock event with onRightClickBlock but needs no sneak: it acts only
        // when MUIR_FISH is held on a f_50256_ block.
        if (event.getLevel().m_5776_()) return;
        if (!event.getItemStack().m_150930_(DruidcraftBlocks.MUIR_FISH.get())) return;
        if (!event.getLevel().m_8055_(event.getPos()).m_60713_(Blocks.f_50256_)) return;

        Player player = event.getEntity();
        BlockPos pos = event.getPos();
        ServerLevel level = (ServerLevel) event.getLevel();

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // The vanilla block is replaced first, then the new block entity gets one fish; once
        // converted, the block no longer matches the check above, so further clicks are not
        // handled here.
        level.m_46597_(pos, DruidcraftBlocks.BLOOD_OF_MUIR_CAULDRON.get().m_49966_());
        if (level.m_7702_(pos) instanceof BloodOfMuirCauldronBlockEntity cauldron) {
            cauldron.addFish();
        }

        // One fish is used up unless the player's f_35937_ ability flag is set.
        if (!player.m_150110_().f_35937_) {
            player.m_21120_(event.getHand()).m_41774_(1);
        }
        level.m_5594_(null, pos, SoundEvents.f_11917_,
                SoundSource.BLOCKS, 1.0F, 0.9F);
    }

    /** A ring of ritual leaves thrown outward and upward, plus a burst of particles at the centre. */
    private void spawnBindingBurst(ServerLevel level, BlockPos pos) {
        RandomSource random = level.m_213780_();
        // Centre of the block's top face area: half a block in on x and z, 0.6 above its base.
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.6;
        double cz = pos.m_123343_() + 0.5;
        // Forty leaves, each sent on its own with its own motion values.
        for (int i = 0; i < 40; i++) {
            // Start point and direction share one random angle, so leaves fly outward from the
            // centre. Example: angle 0 and radius 0.3 start a leaf 0.3 east of centre with x speed
            // between 0.15 and 0.40, no z speed, and upward speed between 0.5 and 1.0.
            double angle = random.m_188500_() * Math.PI * 2.0;
            double radius = random.m_188500_() * 0.6;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            double vx = Math.cos(angle) * (0.15 + random.m_188500_() * 0.25);
            double vy = 0.5 + random.m_188500_() * 0.5;
            double vz = Math.sin(angle) * (0.15 + random.m_188500_() * 0.25);
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(), px, cy, pz, 0, vx, vy, vz, 1.0);
        }
        // Sixty particles at the centre, spread 0.5 by 0.7 by 0.5 around it, with speed 0.3.
        level.m_8767_(ParticleTypes.f_123767_, cx, cy, cz, 60, 0.5, 0.7, 0.5, 0.3);
    }

    // --- Heart of the Forest: left-click to withdraw stored logs ---

    @SubscribeEvent
    public void onLeftClickHeart(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        // Only the START action counts, so each new click withdraws once.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;

        ServerLevel level = (ServerLevel) event.getLevel();
        BlockPos pos = event.getPos();
        if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.HEART_OF_THE_FOREST.get())) return;
        if (!(level.m_7702_(pos) instanceof HeartOfTheForestBlockEntity heart)) return;
        // With nothing stored the method returns before cancelling, leaving the click to normal
        // handling.
        if (heart.getStoredLogs() <= 0) return;

        // Only members of this Heart's network may withdraw.
        Player player = event.getEntity();
        RootNetwork network = ForestManager.get(level).getNetworkByHeart(pos);
        // Non-members also return without cancelling; breaking the Heart then reaches
        // onBlockBroken, which reports it to ForestManager.
        if (network == null || !network.isMember(player.m_20148_())) return;

        event.setCanceled(true);
        // The m_6144_ result is passed to withdraw so sneaking can change how much is taken; the
        // sound plays only when withdraw returns true.
        if (heart.withdraw(player, player.m_6144_())) {
            level.m_5594_(null, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.6F, 1.3F);
        }
    }

 // --- Log placement/breaking -> ForestManager ---

    /** Reports placed logs to the ForestManager; a placed chest lets nearby wisps bind to it. */
    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
    	// Only server levels are handled; events from any other level are ignored.
    	if (!(event.getLevel() instanceof ServerLevel level)) return;
    	BlockState placed = event.getPlacedBlock();
    	if (placed.m_204336_(BlockTags.f_13106_)) {
    	    ForestManager.get(level).onLogPlaced(level, event.getPos());
    	}
    	// Independent of the log check above, so both run for any block that matches both tests.
    	if (placed.m_60734_() instanceof ChestBlock) {
    	    bindNearbyWispToChest(level, event.getPos());
    	}
    }

    @SubscribeEvent
    public void onSaplingGrowTree(SaplingGrowTreeEvent event) {
    	if (!(event.getLevel() instanceof ServerLevel level)) return;
    	// Not checked now: the position is queued and absorbGrownTree runs it at the END of the
    	// server tick, after the grow has had its chance to place a log there.
    	pendingTreeChecks.add(new PendingTreeCheck(level, event.getPos().m_7949_()));
    }

    private void absorbGrownTree(ServerLevel level, BlockPos pos) {
    	// Only the sapling's own position is tested; if the grow left no log there, nothing is
    	// reported.
    	if (level.m_8055_(pos).m_204336_(BlockTags.f_13106_)) {
    	    ForestManager.get(level).onLogPlaced(level, pos);
    	}
    }

    /** Every wisp within 4 blocks of a freshly-placed chest tries to bind and flush to it. */
    private void bindNearbyWispToChest(ServerLevel level, BlockPos chestPos) {
        // The chest's block box grown by 4 on every side, a 9-block cube; each wisp inside decides
        // for itself whether it binds.
        List<WispEntity> nearby = level.m_45976_(
                WispEntity.class, new AABB(chestPos).m_82400_(4.0));
        for (WispEntity wisp : nearby) {
            wisp.tryBindAndFlushChest(level, chestPos);
        }
    }

    @SubscribeEvent
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockState state = event.getState();

        // For a log, guarding wisps are dealt with first and ForestManager is told afterwards,
        // further down.
        if (state.m_204336_(BlockTags.f_13106_)) {
            dissipateGuardingWisps(level, event.getPos());
        }
        // Breaking a fairy focus or either spent mushroom invalidates the fairy ring at that
        // position.
        if (state.m_60713_(DruidcraftBlocks.FAIRY_FOCUS.get())
                || state.m_60713_(DruidcraftBlocks.SPENT_MUSHROOM_BROWN.get())
                || state.m_60713_(DruidcraftBlocks.SPENT_MUSHROOM_RED.get())) {
            FairyRingManager.get(level).invalidate(event.getPos());
        }

        // Both logs and Heart blocks reach onLogRemoved, with the breaking player passed along.
        if (!state.m_204336_(BlockTags.f_13106_) && !state.m_60713_(DruidcraftBlocks.HEART_OF_THE_FOREST.get())) return;
        ForestManager.get(level).onLogRemoved(event.getPos(), event.getPlayer());
    }

    /** Any wisp within 64 blocks that guards the broken log dissipates. */
    private void dissipateGuardingWisps(ServerLevel level, BlockPos brokenPos) {
        // Grown by 64 on every side, a box up to 129 blocks across; only wisps whose guards()
        // matches this exact position dissipate.
        List<WispEntity> nearby = level.m_45976_(
                WispEntity.class, new AABB(brokenPos).m_82400_(64.0));
        for (WispEntity wisp : nearby) {
            if (wisp.guards(brokenPos)) {
                wisp.dissipate(brokenPos);
            }
        }
    }

    // --- Threads of Nem: players jump 4x higher off the block, infused sheep take no fall damage ---

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
        // No side check: the velocity change runs wherever the event fires, while the sound below
        // is played only on the server.
        if (!(event.getEntity() instanceof Player player)) return;

        // Reads the block at m_20097_, which must be the Threads of Nem block.
        BlockState below = player.m_9236_().m_8055_(player.m_20097_());
        if (!below.m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get())) return;

        Vec3 v = player.m_20184_();
        // Only the vertical part is scaled: a vertical speed of 0.42 becomes 1.68, horizontal
        // speed is kept.
        player.m_20334_(v.f_82479_, v.f_82480_ * 4.0, v.f_82481_);

        if (!player.m_9236_().m_5776_()) {
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_215695_,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Sheep sheep)) return;
        // A multiplier of 0 cancels fall damage for infused sheep only; other sheep fall normally.
        if (NemInfusionData.isInfused(sheep)) event.setDamageMultiplier(0.0F);
    }

    /**
     * Infused sheep tick: regrow their wool on NemInfusionData's timer, and
     * give infused sheep in the STAY state a hovering bob.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Sheep sheep)) return;
        if (!NemInfusionData.isInfused(sheep)) return;

        // m_29878_(false) is called only when the regrow timer reports true and m_29875_ is true;
        // otherwise the sheep's wool state is left as it is.
        if (NemInfusionData.tickWoolRegrow(sheep) && sheep.m_29875_()) {
            sheep.m_29878_(false);
        }

        // A STAY'd infused sheep hovers at its station.
        if (AwakenedData.getState(sheep) == AwakenState.STAY) {
            NemFloatGoal.applyStayBob(sheep);
        }
    }

    // --- Reattach custom goals to entities loaded with saved state (e.g. on world rejoin) ---

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Every entity joining a server level is passed to all four reattach methods; each decides
        // for itself whether the entity needs its goal.
        if (event.getLevel().m_5776_()) return;
        Awaken.reattachGoalIfNeeded(event.getEntity());
        NemFloatGoal.reattachIfNeeded(event.getEntity());
        HarvestCropsGoal.reattachIfNeeded(event.getEntity());
        ChestRunnerGoal.reattachIfNeeded(event.getEntity());
    }

    // --- Awakened entities: sync awaken state to a player when they start tracking the entity ---

    @SubscribeEvent
    public void onStartTrackingEntity(PlayerEvent.StartTracking event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Sent only for awakened targets, and only to the player who began tracking, so that
        // client learns the state on first sight.
        if (!AwakenedData.isAwakened(event.getTarget())) return;
        DruidcraftNetworking.sendAwakenSyncTo(player, event.getTarget());
    }

    // --- Awakened entities: right-click with an empty hand (not sneaking) to toggle ---

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;
        // Limited to the main hand so an event fired once per hand cannot toggle twice in one
        // click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!event.getItemStack().m_41619_()) return;
        if (!(event.getTarget() instanceof LivingEntity target)) return;

        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Sneaking empty-hand clicks are left to other handlers (e.g. filter clearing).
        if (player.m_6144_()) {
            return;
        }

        // The event is cancelled only when tryToggle reports that it acted; otherwise the click
        // goes on to other handlers.
        if (Awaken.tryToggle(player, target)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    // --- Awakened entities: right-click with an item sets the withdraw filter;
    // sneak+right-click with an empty hand clears it; a plain empty-hand click is
    // left alone ---

    @SubscribeEvent
    public void onChestRunnerFilterClick(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack held = event.getItemStack();
        // Set only by AwakenedTasks; when it reports false the event is left untouched for other
        // handlers.
        boolean handled;
        if (held.m_41619_()) {
            if (!player.m_6144_()) return; // plain empty-hand click: don't interfere
            handled = AwakenedTasks.tryClearFilter(player, target);
        } else {
            // The Staff of Command is never a filter click -- it has its own use logic.
            if (held.m_41720_() instanceof StaffOfCommandItem) return;
            handled = AwakenedTasks.trySetFilter(player, target, held);
        }

        if (handled) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    // --- The Infused: shearing also drops Threads of Nem ---

    @SubscribeEvent
    public void onShearInfusedSheep(PlayerInteractEvent.EntityInteract event) {
        // No hand check and no cancel: for each hand the event fires, only the hand holding
        // f_42574_ passes.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getTarget() instanceof Sheep sheep)) return;
        if (!NemInfusionData.isInfused(sheep)) return;
        if (!event.getItemStack().m_150930_(Items.f_42574_)) return;
        // The extra drop is skipped when m_6084_ is false or when m_6162_ or m_29875_ is true.
        if (!sheep.m_6084_() || sheep.m_6162_() || sheep.m_29875_()) return;

        // Count is 1 plus m_188503_(2) drawn from the sheep's own random source.
        ItemStack threads = new ItemStack(
                DruidcraftBlocks.THREADS_OF_NEM.get(),
                1 + sheep.m_217043_().m_188503_(2));
        sheep.m_5552_(threads, 1.0F);
        // The event is not canceled, so the shearing itself is left to the normal interaction.
    }

    // --- Root Vortex: absorb from the player's inventory after a pickup ---

    @SubscribeEvent
    public void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        Player player = event.getEntity();
        // Each pickup triggers a full inventory pass in absorbFromInventory, not just the stack
        // picked up.
        RootVortexItem.absorbFromInventory(player);
    }

    // --- Player Logged Out ---

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops every per-UUID state held for the player; the cast assumes the logging-out entity
        // is a ServerPlayer.
        bondManager.remove(event.getEntity().m_20148_());
        ritualChannelManager.onPlayerLoggedOut((ServerPlayer) event.getEntity());
        muirSwimSounds.remove(event.getEntity().m_20148_());
    }

    // --- Server Tick: check player positions and manage bond ---

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in both phases; handling only END keeps all of this to once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        if (!pendingTreeChecks.isEmpty()) {
            // The list is copied and cleared before the loop, so entries added while absorbing go
            // into the next tick's batch instead of the list being walked.
            List<PendingTreeCheck> checks = new ArrayList<>(pendingTreeChecks);
            pendingTreeChecks.clear();
            for (PendingTreeCheck check : checks) {
                absorbGrownTree(check.level(), check.pos());
            }
        }

        // Computed once, before any level, and shared by every level's player loop below.
        Set<UUID> boundAnywhere = computeBoundAnywhere(server);

        for (ServerLevel level : server.m_129785_()) {
            ForestManager fm = ForestManager.get(level);
            // The capture and stormcall managers tick once per level, before that level's players,
            // whose channel tick receives both.
            ritualCaptureManager.tick(level);
            stormcallManager.tick(level);

            for (ServerPlayer player : level.m_6907_()) {
                UUID id = player.m_20148_();
                muirSwimSounds.tick(player);
                MuirFishingEffects.tick(player);
                ritualChannelManager.tick(level, player, ritualCaptureManager, stormcallManager);
                // Fatigue is handled before the skip below, so players with m_7500_ or m_5833_
                // true still get it cleared.
                tickUnboundFatigue(player, boundAnywhere.contains(id));
                // These players have bond state dropped and skip the bond timer, with no sync
                // sent.
                if (player.m_7500_() || player.m_5833_()) {
                    if (bondManager.hasState(id)) bondManager.remove(id);
                    continue;
                }

                RootNetwork network = fm.getNetworkForMember(id);
                // With no network in this level, state is removed and a single 0, 0, hidden sync
                // is sent only if state existed, not every tick.
                if (network == null) {
                    if (bondManager.hasState(id)) {
                        bondManager.remove(id);
                        DruidcraftNetworking.sendBondSync(player, 0, 0, false);
                    }
                    continue;
                }
                // Each member's own upgrade levels in the network map through UpgradeEffects to a
                // safe radius, a maximum bond and a regen interval.
                int radius = UpgradeEffects.rangeFor(network.getLevel(id, UpgradeType.RANGE));
                int maxBond = UpgradeEffects.maxBondFor(network.getLevel(id, UpgradeType.DURATION));
                int regenInterval = UpgradeEffects.regenIntervalFor(network.getLevel(id, UpgradeType.RECHARGE));
                // Seeds state when missing, for example after a relog removed it, using the
                // upgraded maximum rather than the base one.
                if (!bondManager.hasState(id)) bondManager.onHeartBound(id, maxBond);
                // Safe means near any network in this level, not only the player's own.
                boolean safe = fm.isNearAnyNetwork(player.m_20183_(), radius);

                BondManager.TickResult result = bondManager.tick(id, safe, maxBond, regenInterval);
                // A null result skips messages, damage and the sync for this tick.
                if (result == null) continue;

                // Reconnect and stranding messages are exclusive; damage below is checked
                // separately and can come on the same tick as either.
                if (result.justReconnected()) {
                    player.m_5661_(
                            Component.m_237113_("Your roots welcome you back.")
                                .m_130940_(ChatFormatting.GREEN), true);
                    level.m_5594_(null, player.m_20183_(),
                            SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.2F);
                } else if (result.justStranded()) {
                    player.m_5661_(
                            Component.m_237113_("You feel your roots' pull fading...")
                                .m_130940_(ChatFormatting.YELLOW), true);
                }

                if (result.damageThisTick()) {
                    // Damage uses the source from m_269111_().m_269425_() and the amount the bond
                    // tick computed.
                    player.m_6469_(level.m_269111_().m_269425_(), result.damageAmount());
                    player.m_5661_(
                            Component.m_237113_("The forest's strength leaves you!")
                                .m_130940_(ChatFormatting.RED), true);
                }

                // Sent every tick for each bonded player, with the current value, the maximum and
                // whether the bar is shown.
                DruidcraftNetworking.sendBondSync(player,
                        result.current(), result.max(), result.visible());
            }
        }
    }
}
