package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity of the filled spirit jar. It holds no data beyond construction.
 */
public class SpiritJarBlockEntity extends BlockEntity {

    public SpiritJarBlockEntity(BlockPos pos, BlockState state) {
        // The type comes from a registry entry, so it must be registered before a filled jar is
        // placed or loaded.
        super(DruidcraftBlocks.SPIRIT_JAR_BLOCK_ENTITY.get(), pos, state);
    }
}
