// Stand-in for Minecraft's CaveVines: what cave vine blocks share (the BERRIES flag).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public interface CaveVines {
    BooleanProperty f_152949_ = BlockStateProperties.BERRIES;
}
