/*
 * Checks that an awakened creature's orders survive a save and load. A sheep set to harvest comes
 * back in TASK, harvests again and can be switched to FOLLOW. A fox told to fill a chest keeps
 * delivering items after the reload. Because the loaded creature is a separate object built from
 * the saved tag, both its behaviour and its client sync must come from saved data.
 */
package dev.torveza.druidcraft.awaken;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.client.ClientAwakenedData;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import org.junit.jupiter.api.Test;

class AwakenReloadTest {

    /** The creature is saved, leaves the level, and a fresh one is loaded from the save and joins it. */
    private static <T extends Entity> T reload(Game game, T mob) {
        // The tag is taken before the original leaves, and one tick runs before the copy is added.
        CompoundTag saved = mob.saveAll();
        mob.m_146870_();
        game.tick(1);
        // The unchecked cast holds because the new entity is made from mob's own type.
        @SuppressWarnings("unchecked") T loaded = (T) mob.m_6095_().m_20615_(game.level);
        loaded.loadAll(saved);
        game.level.m_7967_(loaded);
        return loaded;
    }

    @Test
    void aSavedWorkingSheepComesBackHarvestingAndThenFollows() {
        Game game = Game.start();
        CropBlock wheat = (CropBlock) Blocks.f_50092_;
        game.set(new BlockPos(5, Game.FLOOR_Y, 5), Blocks.f_50093_);
        BlockPos crop = game.set(new BlockPos(5, Game.FLOOR_Y + 1, 5), wheat.m_52289_(2));
        Sheep sheep = AwakenToggleTest.awakenedSheep(game, 3.5, 3.5);
        game.hold(DruidcraftBlocks.STAFF_OF_COMMAND.get());
        // A staff click on the sheep, then clicks on two floor positions, set its task. The crop
        // at (5, 5) lies between those positions.
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        game.click(new BlockPos(2, Game.FLOOR_Y, 2), false);
        game.click(new BlockPos(7, Game.FLOOR_Y, 7), false);

        Sheep loaded = reload(game, sheep);
        // The loaded sheep has a new entity id, and the client record for that id must already
        // show TASK.
        assertEquals(AwakenState.TASK, ClientAwakenedData.get(loaded.m_19879_()).state());

        // The crop is only made ripe after the reload, so the harvest checked next must come from
        // the reloaded task.
        game.set(crop, wheat.m_52289_(7));
        game.tick(300);
        assertEquals(0, wheat.m_52305_(game.get(crop)), "harvested after the reload");

        game.hold(Blocks.f_50016_);
        // A plain click on the loaded sheep takes it out of its task and into FOLLOW.
        game.player.interactOn(loaded, InteractionHand.MAIN_HAND);
        assertEquals(AwakenState.FOLLOW, AwakenedData.getState(loaded));
        game.player.m_6034_(-10.5, Game.FLOOR_Y + 1, -10.5);
        game.tick(100);
        // Checks it is within 4 blocks after 100 ticks, comparing squared distance with 4 squared.
        assertTrue(loaded.m_20280_(game.player) < 4.0 * 4.0, "follows after the reload");
    }

    @Test
    void aSavedChestRunnerComesBackFetching() {
        Game game = Game.start();
        BlockPos chest = game.set(new BlockPos(4, Game.FLOOR_Y + 1, 0), Blocks.CHEST);
        Fox fox = EntityType.f_20452_.m_20615_(game.level);
        fox.m_6034_(1.5, Game.FLOOR_Y + 1, 3.5);
        game.level.m_7967_(fox);
        // The fox is awakened for the player, then a staff click on the fox and a sneak-click on
        // the chest make the chest its target.
        Awaken.awaken(fox, game.player.m_20148_());
        game.hold(DruidcraftBlocks.STAFF_OF_COMMAND.get());
        game.player.interactOn(fox, InteractionHand.MAIN_HAND);
        game.click(chest, true);

        reload(game, fox);
        // Three items are dropped after the reload, and within 200 ticks the fox must carry all
        // three into the chest's first slot.
        game.level.m_7967_(new ItemEntity(game.level, 7.5, Game.FLOOR_Y + 1, 3.5, new ItemStack(Blocks.f_50069_, 3)));
        game.tick(200);
        assertEquals(3, ((ChestBlockEntity) game.level.m_7702_(chest)).m_8020_(0).m_41613_());
    }
}
