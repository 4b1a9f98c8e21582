package dev.torveza.druidcraft.resource;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Threads of Nem — a sky resource block that softens landings.
 */
public class ThreadsOfNemBlock extends SkyResourceBlock {

    public ThreadsOfNemBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * Entities landing on this block take no fall damage, since super is not
     * called; a landing from more than one block plays a sound on the server.
     */
    @Override
    public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float distance) {
        // Falls of exactly 1.0 block or less stay silent. Like longer falls, they still deal no
        // damage.
        if (!level.m_5776_() && distance > 1.0f) {
            // Play a sound as feedback, no positional tracking needed
            level.m_5594_(null, pos,
                    SoundEvents.f_215695_,
                    SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }
}
