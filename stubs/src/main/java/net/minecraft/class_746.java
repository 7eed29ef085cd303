package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746): the client's copy of the player. */
public class class_746 extends class_1657 {
    public class_746(class_1937 world, String name, UUID uuid) { super(world, name, uuid); }

    /** Asks the server to respawn this player: it gets its health back. */
    public void method_7331() {
        class_3222 player = class_310.method_1551().method_1576().method_3760().method_14602(method_5667());
        player.method_6033(player.method_6063());
    }
}
