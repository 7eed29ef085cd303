package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.21.1's IntegratedServer (class_1132): the singleplayer server, in the client's JVM. */
public class class_1132 extends MinecraftServer {
}
