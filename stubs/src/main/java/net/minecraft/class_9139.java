package net.minecraft;

/** Stand-in for Minecraft 1.21.1's PacketCodec (class_9139). */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
