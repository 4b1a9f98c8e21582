package dev.torveza.druidcraft.awaken;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.client.ClientAwakenedData;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import org.junit.jupiter.api.Test;

class AwakenReloadTest {

    @Test
    void aSavedWorkingSheepComesBackHarvestingAndThenFollows() {
        Game game = Game.start();
        CropBlock wheat = (CropBlock) Blocks.f_50092_;
        game.set(new BlockPos(5, Game.FLOOR_Y, 5), Blocks.f_50093_);
        BlockPos crop = game.set(new BlockPos(5, Game.FLOOR_Y + 1, 5), wheat.m_52289_(2));
        Sheep sheep = AwakenToggleTest.awakenedSheep(game, 3.5, 3.5);
        game.hold(DruidcraftBlocks.STAFF_OF_COMMAND.get());
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        game.click(new BlockPos(2, Game.FLOOR_Y, 2), false);
        game.click(new BlockPos(7, Game.FLOOR_Y, 7), false);

        CompoundTag saved = sheep.saveAll();
        sheep.m_146870_();
        game.tick(1);
        Sheep loaded = EntityType.f_20520_.m_20615_(game.level);
        loaded.loadAll(saved);
        game.level.m_7967_(loaded);
        assertEquals(AwakenState.TASK, ClientAwakenedData.get(loaded.m_19879_()).state());

        game.set(crop, wheat.m_52289_(7));
        game.tick(300);
        assertEquals(0, wheat.m_52305_(game.get(crop)), "harvested after the reload");

        game.hold(Blocks.f_50016_);
        game.player.interactOn(loaded, InteractionHand.MAIN_HAND);
        assertEquals(AwakenState.FOLLOW, AwakenedData.getState(loaded));
        game.player.m_6034_(-10.5, Game.FLOOR_Y + 1, -10.5);
        game.tick(100);
        assertTrue(loaded.m_20280_(game.player) < 4.0 * 4.0, "follows after the reload");
    }
}
