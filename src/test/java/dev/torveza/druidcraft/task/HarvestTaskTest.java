/*
 * Checks the sheep harvest task. crop sets f_50093_ at floor level and WHEAT of a given age above
 * it. sheepAttuned spawns a sheep, awakens it, and attunes the staff to it, and two later clicks
 * give the field's corners. Ripe crops inside the field go back to age 0 and drop wheat and seeds,
 * while younger crops and crops outside the field are left alone. A pair of corners too far apart
 * is refused, and the first corner is kept for the next click.
 */
package dev.torveza.druidcraft.task;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.Awaken;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class HarvestTaskTest {

    /**
     * Cast to CropBlock so the tests can build a state of a given age and read the age back.
     */
    static final CropBlock WHEAT = (CropBlock) Blocks.f_50092_;

    static BlockPos crop(Game game, int x, int z, int age) {
        game.set(new BlockPos(x, Game.FLOOR_Y, z), Blocks.f_50093_);
        // Returns the crop's position, one above the farmland block.
        return game.set(new BlockPos(x, Game.FLOOR_Y + 1, z), WHEAT.m_52289_(age));
    }

    static Sheep sheepAttuned(Game game) {
        Sheep sheep = EntityType.f_20520_.m_20615_(game.level);
        sheep.m_6034_(3.5, Game.FLOOR_Y + 1, 3.5);
        game.level.m_7967_(sheep);
        Awaken.awaken(sheep, game.player.m_20148_());
        game.hold(DruidcraftBlocks.STAFF_OF_COMMAND.get());
        // The click attunes the staff, which stays in hand for the corner clicks that follow.
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        return sheep;
    }

    @Test
    void aSheepGivenAFieldHarvestsItsRipeCropsAndReplantsThem() {
        Game game = Game.start();
        // Age 7 is harvested back to 0; age 3 must stay 3.
        BlockPos ripe = crop(game, 6, 6, 7);
        BlockPos young = crop(game, 5, 6, 3);
        // (9, 9) lies outside the field from (2, 2) to (7, 7), so this age-7 crop must stay
        // untouched.
        BlockPos outside = crop(game, 9, 9, 7);
        sheepAttuned(game);
        game.click(new BlockPos(2, Game.FLOOR_Y, 2), false);
        game.click(new BlockPos(7, Game.FLOOR_Y, 7), false);
        game.tick(300);
        assertEquals(0, WHEAT.m_52305_(game.get(ripe)));
        assertEquals(3, WHEAT.m_52305_(game.get(young)));
        assertEquals(7, WHEAT.m_52305_(game.get(outside)));
        // Collects registry ids of the item entities in the box around ripe grown by 2; wheat and
        // wheat_seeds must both be among them.
        List<String> drops = game.level.m_6443_(ItemEntity.class, new AABB(ripe).m_82400_(2), e -> true).stream()
                .map(e -> BuiltInRegistries.f_257033_.m_7981_(e.m_32055_().m_41720_()).toString()).toList();
        assertTrue(drops.containsAll(List.of("minecraft:wheat", "minecraft:wheat_seeds")), drops::toString);
    }

    @Test
    void anAreaWiderThanSixteenIsRefusedAndTheFirstCornerKept() {
        Game game = Game.start();
        Sheep sheep = sheepAttuned(game);
        // Corners at x -8 and x 8 span 17 blocks counting both ends, one more than the sixteen
        // allowed, so the area is refused.
        game.click(new BlockPos(-8, Game.FLOOR_Y, 0), false);
        game.click(new BlockPos(8, Game.FLOOR_Y, 0), false);
        assertEquals("That's too large an area for it to manage -- try a closer corner.", game.lastMessage());
        assertFalse(HarvestCropsTaskData.isAssigned(sheep));
        // The next corner, clicked on a block placed at x 7 and FLOOR_Y + 2, spans -8 to 7, which
        // is 16 blocks. It is accepted together with the kept first corner.
        game.click(game.set(new BlockPos(7, Game.FLOOR_Y + 2, 0), Blocks.f_50069_), false);
        assertEquals("It sets off to tend the fields.", game.lastMessage());
        // The stored heights are not the clicked ones: the lower corner sits at FLOOR_Y - 1, one
        // below the first click, and the upper at FLOOR_Y + 6, although the click was at FLOOR_Y +
        // 2.
        assertEquals(new HarvestCropsTaskData.Area(new BlockPos(-8, Game.FLOOR_Y - 1, 0), new BlockPos(7, Game.FLOOR_Y + 6, 0)),
                HarvestCropsTaskData.getArea(sheep));
    }
}
