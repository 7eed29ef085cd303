package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's World (class_1937): its side, its server and its time. */
public class class_1937 {
    private final boolean client;
    private final MinecraftServer server;
    private long time;

    public class_1937(boolean client, MinecraftServer server) {
        this.client = client;
        this.server = server;
    }

    public boolean method_8608() { return client; }

    public MinecraftServer method_8503() { return server; }

    public long method_8510() { return time; }

    public void tickTime() { time++; }

    /**
     * Only logs sound, pitch and position; the game plays it to players near that point.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_310.log(String.format("sound: %s pitch %s at %.1f %.1f %.1f", sound, pitch, x, y, z));
    }
}
