// Stand-in for Minecraft's DropExperienceBlock: an ore-like block (the experience range it is given goes unused).
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.IntProvider;

public class DropExperienceBlock extends Block {
    public DropExperienceBlock(Properties properties, IntProvider xpRange) { super(properties); }
}
