// Stand-in for Minecraft's BlockRenderDispatcher (the real game can't be had here): draws a block state as a full cube and records which states it drew.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public final List<BlockState> rendered = new ArrayList<>();
    private final ModelPart cube = new ModelPart(16F, 16F, 16F);

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        rendered.add(state);
        pose.m_85836_();
        pose.m_85837_(0.5D, 0.0D, 0.5D);
        cube.render(pose, buffers.m_6299_(RenderType.m_110451_()), packedLight, packedOverlay, 1F, 1F, 1F, 1F);
        pose.m_85849_();
    }
}
