// Stand-in for Minecraft's TextureSheetParticle (the real game can't be had here): a camera-facing square textured with one sprite.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) { super(level, x, y, z, dx, dy, dz); }

    public void m_108339_(SpriteSet sprites) { sprite = sprites.m_213979_(f_107223_); }

    public TextureAtlasSprite sprite() { return sprite; }

    public void render(VertexConsumer c, Quaternionf camera, float partial) {
        double x = f_107209_ + (f_107212_ - f_107209_) * partial, y = f_107210_ + (f_107213_ - f_107210_) * partial, z = f_107211_ + (f_107214_ - f_107211_) * partial;
        Quaternionf q = new Quaternionf(camera);
        float roll = f_107204_ + (f_107231_ - f_107204_) * partial;
        if (roll != 0) q.rotateZ(roll);
        float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        float u0 = sprite == null ? 0 : sprite.u0(), u1 = sprite == null ? 1 : sprite.u1(), v0 = sprite == null ? 0 : sprite.v0(), v1 = sprite == null ? 1 : sprite.v1();
        float[][] uv = {{u1, v1}, {u1, v0}, {u0, v0}, {u0, v1}};
        for (int i = 0; i < 4; i++) {
            Vector3f p = new Vector3f(corners[i][0], corners[i][1], 0).rotate(q).mul(f_107663_);
            // Positions stay in world space and light is fixed full-bright, whereas Minecraft
            // subtracts the camera position and uses the level light.
            c.m_5483_(x + p.x(), y + p.y(), z + p.z()).m_7421_(uv[i][0], uv[i][1])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(0x00F000F0).m_5752_();
        }
    }
}
