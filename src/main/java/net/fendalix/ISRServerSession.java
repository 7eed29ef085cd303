package net.fendalix;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of a multiplayer run, held in static volatile fields like ISRSession; ISRNetwork carries
 * its state to the clients. The fields are set by whoever starts the session.
 */
public class ISRServerSession {

    public static volatile boolean active = false;
    public static volatile String speedrunnerName = "";
    public static volatile class_1299<?> selectedMob = null;
    public static volatile class_1792 selectedItem = null;
    public static volatile long startTime = 0;
    public static volatile byte gameMode = 0;

    private static int compassTick = 0;

    public static boolean isSpeedrunner(class_1657 player) {
        return isSpeedrunner(player.method_5477().getString());
    }

    public static boolean isSpeedrunner(String name) {
        return active && speedrunnerName.equals(name);
    }

    public static class_1299<?> getSelectedMob() {
        return selectedMob;
    }

    public static class_1792 getSelectedItem() {
        return selectedItem;
    }

    /** Every 20 ticks of an active session, the other players get the runner's position. */
    public static void tick(MinecraftServer server) {
        if (active && ++compassTick % 20 == 0) {
            ISRNetwork.broadcastCompassTarget(server, speedrunnerName);
        }
    }

    public static void onSpeedrunnerGotItem(MinecraftServer server, String winner) {
        end(server, winner, (byte) 0);
    }

    public static void onSpeedrunnerDied(MinecraftServer server) {
        end(server, speedrunnerName, (byte) 2);
    }

    /** Ends the session once: a second call for the same end finds it inactive and does nothing. */
    private static void end(MinecraftServer server, String name, byte reason) {
        if (!active) return;
        active = false;
        ISRLog.log("SERVER", "Game end: " + name + " reason=" + reason);
        ISRNetwork.broadcastGameEnd(server, name, reason);
    }

    public static void syncToPlayer(class_3222 player) {
        ISRNetwork.sendSyncState(player, active, speedrunnerName,
            selectedMob == null ? null : class_7923.field_41177.method_10221(selectedMob).toString(),
            selectedItem == null ? null : class_7923.field_41178.method_10221(selectedItem).toString(),
            startTime, gameMode, ISRNetwork.getAllPlayerNames(player.method_5682()));
    }
}
