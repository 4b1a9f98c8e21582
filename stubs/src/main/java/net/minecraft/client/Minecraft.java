// Stand-in for Minecraft's client (the real game can't be had here): one process-wide client holding the player, level, options, screen and renderers.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    /**
     * The size is fixed at 427 by 240 here; the real client takes it from the scaled window.
     */
    public int screenWidth = 427, screenHeight = 240;
    public final EntityModelSet entityModels = new EntityModelSet();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    public final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(entityModels);
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final ForgeGui gui = new ForgeGui(this);

    public static Minecraft m_91087_() { return INSTANCE; }

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * A null screen just clears the current one here; the real setScreen shows the title screen
     * when no level is loaded.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, screenWidth, screenHeight);
    }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public EntityModelSet m_167973_() { return entityModels; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public void tick() {
        if (f_91080_ != null) f_91080_.tick();
        f_91061_.tick();
    }

    public LocalPlayer attach(ServerPlayer serverPlayer) {
        f_91073_ = new ClientLevel(serverPlayer.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        return f_91074_;
    }
}
