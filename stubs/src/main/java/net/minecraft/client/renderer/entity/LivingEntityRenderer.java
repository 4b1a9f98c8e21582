// Stand-in for Minecraft's LivingEntityRenderer (the real game can't be had here): draws the model flipped upright, then each added layer in order.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * The shadow radius is ignored, whereas Minecraft keeps it for the entity's shadow.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
        pose.m_85836_();
        float bodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_85837_(0.0D, -1.501D, 0.0D);
        // Minecraft poses the model first and tints it red when hurt, whereas here it is unposed
        // with no overlay.
        f_115290_.renderToBuffer(pose, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        float age = entity.f_19797_ + partialTicks;
        for (RenderLayer<T, M> layer : layers)
            layer.m_6494_(pose, buffer, light, entity, 0F, 0F, partialTicks, age, 0F, 0F);
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffer, light);
    }
}
