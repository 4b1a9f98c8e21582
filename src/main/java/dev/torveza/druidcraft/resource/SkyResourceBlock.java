package dev.torveza.druidcraft.resource;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base block for sky resources, extended per resource in subclasses.
 */
public class SkyResourceBlock extends Block {

    public SkyResourceBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * Lets light pass through without dimming it.
     */
    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        // Zero for every state and position. Subclasses such as ThreadsOfNemBlock inherit this
        // unless they override it.
        return 0;
    }
}
