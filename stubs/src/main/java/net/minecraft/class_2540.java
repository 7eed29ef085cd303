package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft 1.21.1's PacketByteBuf (class_2540) over a netty buffer: strings are a VarInt length and UTF-8. */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public int readableBytes() { return buf.readableBytes(); }

    public boolean release() { return buf.release(); }

    public boolean readBoolean() { return buf.readBoolean(); }

    public byte readByte() { return buf.readByte(); }

    public int readInt() { return buf.readInt(); }

    public long readLong() { return buf.readLong(); }

    public void method_52964(boolean value) { buf.writeBoolean(value); }

    public void method_52997(int value) { buf.writeByte(value); }

    public void method_53002(int value) { buf.writeInt(value); }

    public void method_52974(long value) { buf.writeLong(value); }

    public void method_52979(byte[] into) { buf.readBytes(into); }

    public void method_52983(byte[] bytes) { buf.writeBytes(bytes); }

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /**
     * Unlike the game, which throws once a VarInt runs past five bytes, this keeps reading with no
     * limit.
     */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
    }

    /**
     * No maximum length is checked here, unlike the game's string reader, which rejects strings
     * over its limit.
     */
    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
