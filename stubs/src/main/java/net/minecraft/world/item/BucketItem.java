// Stand-in for Minecraft's BucketItem (the real game can't be had here): a bucket holding one fluid.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.SoundActions;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluid;
    public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties p) { super(p); this.fluid = fluid; }
    /**
     * Empties on use-on at the place position, unlike Minecraft, which empties from use with its
     * own ray trace and evaporates water in ultrawarm dimensions.
     */
    @Override public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext ctx = new BlockPlaceContext(context);
        if (!ctx.canPlace() || !(fluid.get() instanceof FlowingFluid f)) return InteractionResult.FAIL;
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        level.m_7731_(ctx.m_8083_(), f.getSource(false).m_76188_(), 11);
        SoundEvent sound = f.getFluidType().getSound(SoundActions.BUCKET_EMPTY);
        if (sound != null) level.m_5594_(null, ctx.m_8083_(), sound, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (player != null && !player.m_150110_().f_35937_) player.setItemInHand(ctx.m_43724_(), new ItemStack(Items.f_42446_));
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
