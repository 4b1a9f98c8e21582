// Stand-in for Forge's TickEvent (the real Forge can't be had here): start/end of a server tick.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;
public class TickEvent extends Event {
    public enum Phase { START, END }
    public enum Type { LEVEL, PLAYER, CLIENT, SERVER, RENDER }
    public final Type type; public final Phase phase;
    public TickEvent(Type type, Phase phase) { this.type = type; this.phase = phase; }
    public static class ServerTickEvent extends TickEvent { public ServerTickEvent(Phase phase) { super(Type.SERVER, phase); } }
}
