package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's Entity (class_1297): type, world, position, velocity and air. */
public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid;
    public double x = 8, y = 64, z = 8;
    private class_243 velocity = new class_243(0, 0, 0);
    private int air = 300;
    /** Set when the server changes the velocity, so that it is sent to the client. */
    public boolean field_6037;
    /** Whether the entity is under water; the console's "swim" turns it on and off. */
    public boolean submerged;

    public class_1297(class_1299<?> type, class_1937 world, UUID uuid) {
        this.type = type;
        this.world = world;
        this.uuid = uuid;
    }

    public class_1299<?> type() { return type; }

    public class_2561 method_5477() { return type.method_5897(); }

    public class_1937 method_37908() { return world; }

    public MinecraftServer method_5682() { return world.method_8503(); }

    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public class_243 method_18798() { return velocity; }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public boolean method_5869() { return submerged; }

    public int method_5669() { return air; }

    public void method_5855(int air) { this.air = air; }

    public int method_5748() { return 300; }

    public void method_5773() {}

    public void method_5768() {}
}
