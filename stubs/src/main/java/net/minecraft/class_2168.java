package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's ServerCommandSource (class_2168): the server and a permission level. */
public record class_2168(MinecraftServer server, int level) {
    public class_2168 method_9206(int level) { return new class_2168(server, level); }

    public class_2168 method_9217() { return this; }
}
