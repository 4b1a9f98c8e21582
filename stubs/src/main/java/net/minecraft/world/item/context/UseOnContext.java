// Stand-in for Minecraft's UseOnContext (the real game can't be had here): who used which item on which block face, and where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class UseOnContext {
    private final Level level;
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;

    /**
     * Public in this stub, while Minecraft's five-argument constructor is protected and outside
     * callers use the one taking player, hand and hit.
     */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.hit = hit;
    }

    protected BlockHitResult hit() { return hit; }
    public BlockPos m_8083_() { return hit.getBlockPos(); }
    public Direction m_43719_() { return hit.getDirection(); }
    public Vec3 m_43720_() { return hit.getLocation(); }
    public boolean m_43721_() { return hit.isInside(); }
    public ItemStack m_43722_() { return stack; }
    @Nullable public Player m_43723_() { return player; }
    public InteractionHand m_43724_() { return hand; }
    public Level m_43725_() { return level; }
}
