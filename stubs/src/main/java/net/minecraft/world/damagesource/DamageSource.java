// Stand-in for Minecraft's DamageSource (the real game can't be had here): names the kind of damage dealt.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;
    public DamageSource(String msgId) { this.msgId = msgId; }
    public String getMsgId() { return msgId; }
    @Override public String toString() { return "DamageSource(" + msgId + ")"; }
}
