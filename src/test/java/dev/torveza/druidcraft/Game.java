package dev.torveza.druidcraft;

import java.util.List;
import java.util.UUID;

import dev.torveza.druidcraft.ritual.RitualChannelManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.StandInLoader;

/**
 * Test harness: the mod loaded once through the stand-in loader as Forge would, then a fresh
 * server per test with a stone floor at y=63 and one joined player whose client is attached.
 */
public final class Game {

    public static final int FLOOR_Y = 63;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    private Game(MinecraftServer server, UUID playerId) {
        this.server = server;
        level = server.overworld();
        player = join(playerId, "Druid", 0.5, FLOOR_Y + 1, 0.5);
        Minecraft.getInstance().attach(player);
    }

    public static Game start() {
        StandInLoader.load();
        MinecraftServer server = new MinecraftServer(7L);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) server.overworld().m_46597_(new BlockPos(x, FLOOR_Y, z), Blocks.f_50069_.m_49966_());
        }
        return new Game(server, UUID.randomUUID());
    }

    /** Stops this server, which saves the world, and starts a new one on the save; the player joins again. */
    public Game restart() {
        return new Game(new MinecraftServer(7L, server.stop()), player.m_20148_());
    }

    public ServerPlayer join(String name, double x, double y, double z) {
        return join(UUID.randomUUID(), name, x, y, z);
    }

    private ServerPlayer join(UUID id, String name, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(level, id, name);
        p.m_6034_(x, y, z);
        server.join(p);
        return p;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public BlockPos set(BlockPos pos, Block block) {
        return set(pos, block.m_49966_());
    }

    public BlockPos set(BlockPos pos, BlockState state) {
        level.m_46597_(pos, state);
        return pos;
    }

    public BlockState get(BlockPos pos) {
        return level.m_8055_(pos);
    }

    public void hold(ServerPlayer p, ItemLike item, int count) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
    }

    public void hold(ItemLike item) {
        hold(player, item, 1);
    }

    /** The player right-clicks the top face of a block, sneaking or not. */
    public void click(ServerPlayer p, BlockPos pos, boolean sneaking) {
        p.setShiftKeyDown(sneaking);
        p.rightClickBlock(pos, Direction.UP, InteractionHand.MAIN_HAND);
        p.setShiftKeyDown(false);
    }

    public void click(BlockPos pos, boolean sneaking) {
        click(player, pos, sneaking);
    }

    /** The player sneak-clicks a ritual centre holding the Grimoire and channels to the end. */
    public void channel(BlockPos centre) {
        hold(DruidcraftBlocks.GRIMOIRE.get());
        click(centre, true);
        tick(RitualChannelManager.DURATION_TICKS);
    }

    public static List<String> messages(ServerPlayer p) {
        return p.getMessages().stream().map(Component::getString).toList();
    }

    public static String lastMessage(ServerPlayer p) {
        List<Component> all = p.getMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1).getString();
    }

    public String lastMessage() {
        return lastMessage(player);
    }
}
