/*
 * Wires the client into Fabric: a HUD callback that hands drawing to ISRHudRenderer, four network
 * receivers, and an end-of-tick handler, all sharing ISRSession's static fields. Each receiver
 * decodes its payload bytes where it is called, then moves the session writes onto the client
 * thread through execute. Game start and late-join sync set the target, start time and player
 * list; game end stops the timer and may flag a victory; the compass payload stores coordinates.
 * The tick handler consumes the victory flag and pauses or resumes the timer as death and pause
 * screens open and close.
 */
package net.fendalix.client;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fendalix.ISRLog;
import net.fendalix.ISRNetwork;
import net.fendalix.ISRSession;
import net.fendalix.client.screen.ISRVictoryScreen;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_418;
import net.minecraft.class_433;
import net.minecraft.class_7923;

public class ItemSpeedRunClient implements ClientModInitializer {

    /**
     * Remembers whether the death screen showed on the previous tick, so pause and resume fire
     * once per transition rather than on every tick.
     */
    private boolean wasDead = false;

    @Override
    public void onInitializeClient() {
        // Register HUD renderer
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            // Forwards the draw context and a float taken from the tick counter as render's
            // tickDelta.
            ISRHudRenderer.render(drawContext, tickCounter.method_60637(true));
        });

        // === Network receivers ===

        // Game start — server tells everyone the game has begun
        ClientPlayNetworking.registerGlobalReceiver(ISRNetwork.GameStartPayload.ID,
                (payload, context) -> {
                    // Fields must be read in the sender's write order: three strings, a long start
                    // time, a mode byte, an int count, then that many player names.
                    var buf = new class_2540(
                            Unpooled.wrappedBuffer(payload.data()));
                    String speedrunner = buf.method_19772();
                    String mobId = buf.method_19772();
                    String itemId = buf.method_19772();
                    long startTime = buf.readLong();
                    byte gameMode = buf.readByte();
                    int count = buf.method_10816();
                    List<String> players = new ArrayList<>();
                    // A count of zero or less leaves the player list empty.
                    for (int i = 0; i < count; i++) players.add(buf.method_19772());

                    // The decoded values are captured as locals, and only the session assignments
                    // run later on the client thread.
                    class_310.method_1551().execute(() -> {
                        class_310 mc = class_310.method_1551();
                        ISRLog.log("CLIENT", "GAME_START: speedrunner=" + speedrunner + " mob=" + mobId + " item=" + itemId);
                        ISRSession.speedrunnerName = speedrunner;
                        // True only when a local player exists and its name string equals the
                        // announced speedrunner's name.
                        ISRSession.isLocalSpeedrunner = mc.field_1724 != null &&
                                mc.field_1724.method_5477().getString().equals(speedrunner);
                        // The mob and item are looked up in two registries by identifiers parsed
                        // from the received id strings.
                        ISRSession.selectedMob = class_7923.field_41177
                                .method_10223(class_2960.method_60654(mobId));
                        ISRSession.targetItem = class_7923.field_41178
                                .method_10223(class_2960.method_60654(itemId));
                        ISRSession.startTime = startTime;
                        ISRSession.isSpeedrunActive = true;

                        // Fresh game: clear the previous run's state
                        ISRSession.endTime = 0;
                        ISRSession.totalPaused = 0;
                        ISRSession.isPaused = false;
                        // The cheat counter, death cause and pause state are also cleared, so
                        // nothing from an earlier run carries into this one.
                        ISRSession.cheatAttempts = 0;
                        ISRSession.deathCause = "";
                        ISRSession.playerName = speedrunner;
                        ISRSession.gameMode = gameMode;
                        ISRSession.allPlayerNames = players;
                    });
        });

        // Game end — server tells everyone the game has ended
        ClientPlayNetworking.registerGlobalReceiver(ISRNetwork.GameEndPayload.ID,
                (payload, context) -> {
                    var buf = new class_2540(
                            Unpooled.wrappedBuffer(payload.data()));
                    String winnerName = buf.method_19772();
                    // The reason byte picks the branch, and every branch calls complete(). A
                    // victory needs reason 0 and the local speedrunner. Reason 0 seen by a
                    // spectator falls to the last branch and only stops the timer.
                    byte reason = buf.readByte();

                    class_310.method_1551().execute(() -> {
                        ISRLog.log("CLIENT", "GAME_END: winner=" + winnerName + " reason=" + reason);
                        if (reason == 0 && ISRSession.isLocalSpeedrunner) {
                            // Victory: stop the timer and let the tick handler
                            // open the victory screen.
                            ISRSession.complete();
                            ISRSession.playerName = winnerName;
                            // Only sets a flag here; the tick handler opens the screen later, once
                            // no other screen is showing.
                            ISRSession.showVictory = true;
                        } else if (reason == 2 && ISRSession.isLocalSpeedrunner) {
                            // Local speedrunner was defeated: stop the timer.
                            ISRSession.complete();
                            ISRSession.deathCause = "Defeated";
                        } else {
                            // Any other case: stop the timer.
                            ISRSession.complete();
                        }
                    });
                });

        // Late join — server sends current speedrun state so this player can catch up
        ClientPlayNetworking.registerGlobalReceiver(ISRNetwork.SyncStatePayload.ID,
                (payload, context) -> {
                    var buf = new class_2540(
                            Unpooled.wrappedBuffer(payload.data()));
                    boolean active = buf.readBoolean();
                    // When no run is active, the rest of the payload is not read and the session
                    // is reset on the client thread.
                    if (!active) {
                        // No active speedrun — reset session state on the client.
                        class_310.method_1551().execute(() -> {
                            ISRSession.reset();
                        });
                        return;
                    }
                    String speedrunner = buf.method_19772();
                    String mobId = buf.method_19772();
                    String itemId = buf.method_19772();
                    long startTime = buf.readLong();
                    byte gameMode = buf.readByte();
                    int count = buf.method_10816();
                    List<String> players = new ArrayList<>();
                    for (int i = 0; i < count; i++) players.add(buf.method_19772());

                    // Sets only the target, start time, mode and players. Fields such as endTime,
                    // totalPaused, isPaused and cheatAttempts keep their current values.
                    class_310.method_1551().execute(() -> {
                        class_310 mc = class_310.method_1551();
                        ISRSession.speedrunnerName = speedrunner;
                        ISRSession.isLocalSpeedrunner = mc.field_1724 != null &&
                                mc.field_1724.method_5477().getString().equals(speedrunner);
                        ISRSession.selectedMob = class_7923.field_41177.method_10223(class_2960.method_60654(mobId));
                        ISRSession.targetItem = class_7923.field_41178.method_10223(class_2960.method_60654(itemId));
                        ISRSession.startTime = startTime;
                        ISRSession.isSpeedrunActive = true;
                        ISRSession.gameMode = gameMode;
                        ISRSession.allPlayerNames = players;
                    });
        });

        // Compass target coordinates
        ClientPlayNetworking.registerGlobalReceiver(ISRNetwork.CompassTargetPayload.ID,
                (payload, context) -> {
                    var buf = new class_2540(
                            Unpooled.wrappedBuffer(payload.data()));
                    // Coordinates arrive as three ints in the order x, y, z.
                    int x = buf.readInt();
                    int y = buf.readInt();
                    int z = buf.readInt();
                    class_310.method_1551().execute(() -> {
                        ISRSession.compassTargetX = x;
                        ISRSession.compassTargetY = y;
                        ISRSession.compassTargetZ = z;
                    });
        });

        // === Tick-driven game state (local-only flags) ===
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Open the victory screen once no other screen is shown (singleplayer only)
            if (ISRSession.showVictory && client.field_1724 != null &&
                    client.field_1755 == null) {
                // The flag is cleared before the mode check, so the attempt happens once. In
                // multiplayer the screen never opens.
                ISRSession.showVictory = false;

                // Counts as multiplayer when method_1496 returns false or the session is hosting.
                boolean isMultiplayer = !client.method_1496() || ISRSession.isHosting;
                if (!isMultiplayer) {
                    client.method_1507(new ISRVictoryScreen());
                }
            }


            // Only check death/pause if a speedrun is actually running
            boolean isSpeedrunActive = ISRSession.isSpeedrunActive && ISRSession.startTime != 0;
            if (!isSpeedrunActive) {

                // Clears the death edge state outside a run, so a later run does not begin with a
                // pending resume.
                wasDead = false;
                return;
            }

            boolean isPauseScreen = client.field_1755 instanceof class_433;
            boolean isDeathScreen = client.field_1755 instanceof class_418;

            // Death detection → pause timer
            if (isDeathScreen && !wasDead) {
                wasDead = true;
                ISRSession.pause();
            }
            // Leaving the death screen resumes only if the timer is still paused, which stops
            // totalPaused from growing after respawn.
            if (!isDeathScreen && wasDead) {
                wasDead = false;
                if (ISRSession.isPaused) {
                    // Auto-resume after respawn so totalPaused stops accumulating
                    ISRSession.resume();
                }
            }

            // Pause menu → pause timer, close → resume
            // ONLY auto-handle when NOT dead
            if (!isDeathScreen) {
                // The pause menu pauses the timer. Leaving it resumes only when the player is not
                // dead, the timer is paused, and method_1493 returns false.
                if (isPauseScreen && !ISRSession.isPaused) {
                    ISRSession.pause();
                } else if (!isPauseScreen && !wasDead && ISRSession.isPaused && !client.method_1493()) {
                    ISRSession.resume();
                }
            }
        });
    }
}
