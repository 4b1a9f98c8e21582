// Stand-in for Minecraft's DropExperienceBlock: an ore-like block that yields some experience when mined.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.IntProvider;

public class DropExperienceBlock extends Block {
    public final IntProvider xpRange;
    public DropExperienceBlock(Properties properties, IntProvider xpRange) { super(properties); this.xpRange = xpRange; }
}
