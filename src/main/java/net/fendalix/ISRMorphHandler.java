/*
 * Turns joining players into the selected mob by queuing a delayed task per join and letting an
 * end-of-tick listener count it down and run two walkers commands. With a server session active,
 * only speedrunners are queued, and other players get their game mode changed and the session
 * synced. Without one, joining starts or continues the local run in ISRSession. Disconnects pause
 * that run clock. The static queue is the state shared by the join and tick listeners.
 */
package net.fendalix;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class ISRMorphHandler {
    /**
     * FIFO of pending morphs; the JOIN listener adds tasks and the tick listener removes them once
     * their countdown ends.
     */
    private static final Queue<MorphTask> pendingQueue = new ArrayDeque<>();

    private static class MorphTask {
        String player;
        String mobId;
        /**
         * Ticks still to wait; tasks are queued with 10, so the morph runs on the tenth
         * end-of-tick after the join.
         */
        int ticks;

        MorphTask(String player, String mobId, int ticks) {
            this.player = player;
            this.mobId = mobId;
            this.ticks = ticks;
        }
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // A server session decides who is a runner; otherwise the single local player is
            // treated as the runner.
            if (ISRServerSession.active) {
                String playerName = handler.method_32311().method_5477().getString();
                if (ISRServerSession.isSpeedrunner(playerName)) {
                    ISRServerSession.syncToPlayer(handler.method_32311());
                    class_1299<?> mob = ISRServerSession.getSelectedMob();
                    if (mob != null) {
                        String mobId = class_7923.field_41177.method_10221(mob).toString();
                        pendingQueue.add(new MorphTask(playerName, mobId, 10));
                        ISRLog.log("MORPH", "JOIN (multiplayer): player=" + playerName + " mob=" + mobId);
                    }
                } else {
                    // Players who are not the speedrunner have their game mode switched before
                    // receiving the session state.
                    handler.method_32311().method_7336(class_1934.field_9219);
                    ISRServerSession.syncToPlayer(handler.method_32311());
                }
            } else {
                class_1299<?> mob = ISRSession.selectedMob;
                // With no mob selected there is no run to start or morph into, so the join is
                // ignored.
                if (mob == null) return;

                // These flags are set on every join; clearing endTime means a run that had
                // finished counts as live again.
                ISRSession.isSpeedrunActive = true;
                ISRSession.isLocalSpeedrunner = true;
                ISRSession.endTime = 0;
                ISRSession.cheatAttempts = 0;
                // An existing start time is kept, with the runner's name and the pauses, so joining
                // again does not restart the run clock; only the first join sets them.
                if (ISRSession.startTime == 0) {
                    ISRSession.speedrunnerName = handler.method_32311().method_5477().getString();
                    ISRSession.isPaused = false;
                    ISRSession.totalPaused = 0;
                    ISRSession.pauseStart = 0;
                    ISRSession.startTime = System.currentTimeMillis();
                }
                // Closes a pause left open by an earlier disconnect, adding its length to
                // totalPaused.
                ISRSession.resume();

                String mobId = class_7923.field_41177.method_10221(mob).toString();
                String playerName = handler.method_32311().method_5477().getString();
                pendingQueue.add(new MorphTask(playerName, mobId, 10));
                ISRLog.log("MORPH", "JOIN (singleplayer): player=" + playerName + " mob=" + mobId);
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            if (ISRServerSession.active) {
                String name = handler.method_32311().method_5477().getString();
                if (ISRServerSession.isSpeedrunner(name)) {
                    ISRLog.log("SERVER", "Speedrunner disconnected, pausing game");
                }
            }
            // Called on every disconnect; pause() itself does nothing unless a local run is active
            // and not already paused.
            ISRSession.pause();
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (pendingQueue.isEmpty()) return;
            Iterator<MorphTask> it = pendingQueue.iterator();
            while (it.hasNext()) {
                MorphTask t = it.next();
                // Every task loses one tick per server tick; a task is removed only after it has
                // been applied, through the iterator so the queue is not modified while it is
                // being walked.
                t.ticks--;
                if (t.ticks <= 0) {
                    applyMorph(server, t.player, t.mobId);
                    it.remove();
                }
            }
        });
    }

    private static void applyMorph(MinecraftServer server, String player, String mobId) {
        if (player == null || mobId == null) return;
        ISRLog.log("MORPH", "applyMorph: player=" + player + " mob=" + mobId);
        // Both commands go through the server's command dispatcher: first the current shape, then
        // the second shape, both set to the same mob id. The player name and id are pasted into
        // the command text unquoted.
        class_2168 src = server.method_3739().method_9206(4).method_9217();
        server.method_3734().method_44252(src, "/walkers switchShape " + player + " " + mobId);
        server.method_3734().method_44252(src, "/walkers change2ndShape " + player + " shape " + mobId);
    }
}
