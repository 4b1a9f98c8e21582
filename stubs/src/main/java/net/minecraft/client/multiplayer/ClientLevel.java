// Stand-in for Minecraft's ClientLevel (the real game can't be had here): the client's view of the server level, sharing its storage.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel);
    }
}
