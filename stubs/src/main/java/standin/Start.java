// The stand-in host's start: loads the mod as Forge would, starts a server, and plays one job (binding a Heart).
package standin;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;

public final class Start {
    public static void main(String[] args) {
        StandInLoader.load();
        MinecraftServer server = new MinecraftServer(1L);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID(), "Druid");
        player.m_6034_(0.5, 64, 2.5);
        server.join(player);
        Minecraft.getInstance().attach(player);

        BlockPos log = new BlockPos(0, 64, 0);
        level.m_46597_(log, Blocks.f_49999_.m_49966_());
        player.setShiftKeyDown(true);
        player.rightClickBlock(log, Direction.UP, InteractionHand.MAIN_HAND);
        server.tickServer();

        player.getMessages().forEach(m -> System.out.println("Message: " + m.getString()));
        System.out.println("Block at " + log.m_123344_() + ": " + BuiltInRegistries.BLOCK.getKey(level.m_8055_(log).m_60734_()));
        server.stop();
    }
}
