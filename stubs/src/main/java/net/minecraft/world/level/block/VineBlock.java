// Stand-in for Minecraft's VineBlock: vines clinging to the walls (and roof) of their cell.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Unlike Minecraft's vines, these never spread by random tick or break when left unsupported.
 */
public class VineBlock extends Block {
    public static final Map<Direction, BooleanProperty> f_57838_ = new EnumMap<>(Map.of(
            Direction.UP, BlockStateProperties.UP, Direction.NORTH, BlockStateProperties.NORTH, Direction.EAST, BlockStateProperties.EAST,
            Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST));
    public VineBlock(Properties properties) {
        super(properties);
        BlockState s = m_49966_();
        for (BooleanProperty p : f_57838_.values()) s = s.m_61124_(p, false);
        m_49959_(s);
    }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_57838_.values().toArray(BooleanProperty[]::new)); }
}
