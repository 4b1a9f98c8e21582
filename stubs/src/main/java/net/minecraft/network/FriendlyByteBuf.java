// Stand-in for Minecraft's FriendlyByteBuf (the real game can't be had here): a plain growable byte buffer with read and write positions.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writeIndex, readIndex;

    public FriendlyByteBuf() {}
    public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); writeIndex = bytes.length; }

    public byte[] toByteArray() { return Arrays.copyOf(data, writeIndex); }
    public int readableBytes() { return writeIndex - readIndex; }

    public FriendlyByteBuf writeByte(int b) {
        if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writeIndex++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("read past end of buffer");
        return data[readIndex++];
    }
    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = (v << 8) | (readByte() & 0xFF); return v; }
    public FriendlyByteBuf writeLong(long v) { writeInt((int) (v >>> 32)); return writeInt((int) v); }
    public long readLong() { return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0, shift = 0; byte b;
        do { b = readByte(); v |= (b & 0x7F) << shift; shift += 7; if (shift > 35) throw new IllegalStateException("var-int longer than five bytes"); } while ((b & 0x80) != 0);
        return v;
    }
    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    /**
     * Writes a string of any length; the game's writeUtf throws an EncoderException for a string
     * over 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }
    /**
     * Reads any length the buffer holds; the game's readUtf rejects a string over its limit of
     * 32767 characters.
     */
    public String m_130277_() {
        int n = m_130242_();
        if (n > readableBytes()) throw new IndexOutOfBoundsException("string longer than buffer");
        String s = new String(data, readIndex, n, StandardCharsets.UTF_8);
        readIndex += n;
        return s;
    }
    public FriendlyByteBuf m_130077_(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
}
