// Stand-in for Minecraft's MultifaceBlock: a thin growth that may cover any of the six faces of its cell.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Concrete in this stub, whereas Minecraft's MultifaceBlock is abstract.
 */
public class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Map.of(
            Direction.UP, BlockStateProperties.UP, Direction.DOWN, BlockStateProperties.DOWN, Direction.NORTH, BlockStateProperties.NORTH,
            Direction.EAST, BlockStateProperties.EAST, Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST));
    public MultifaceBlock(Properties properties) {
        super(properties);
        BlockState s = m_49966_();
        for (BooleanProperty p : FACES.values()) s = s.m_61124_(p, false);
        m_49959_(s);
    }
    public static BooleanProperty m_153933_(Direction dir) { return FACES.get(dir); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(FACES.values().toArray(BooleanProperty[]::new)); }
}
