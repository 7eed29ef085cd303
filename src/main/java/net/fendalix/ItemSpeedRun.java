/*
 * Mod entry point: registers the payloads and the morph handler, then adds server listeners. One
 * checks every 20 ticks whether the speedrunner holds the target item and ends the run, through
 * the server session or locally. Another applies per-tick limits while the local run's mob is a
 * shulker. A join listener resends session state, and a receiver answers client sync requests.
 * Payload registration comes first because the receiver below uses a registered id.
 */
package net.fendalix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1606;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import tocraft.walkers.api.PlayerShape;
import tocraft.walkers.mixin.accessor.ShulkerAccessor;

public class ItemSpeedRun implements ModInitializer {
    @Override
    public void onInitialize() {
        ISRLog.log("ISR", "=== ItemSpeedRun mod initializing ===");
        ISRNetwork.register();
        ISRMorphHandler.register();

        ServerTickEvents.END_SERVER_TICK.register(ISRServerSession::tick);

        // === Server Tick Task: inventory scan for the target item, every 20 ticks ===
        int[] invScanTick = {0};
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++invScanTick[0] % 20 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player.method_37908().method_8608()) continue;
                // Multiplayer mode
                if (ISRServerSession.active && ISRServerSession.isSpeedrunner(player)) {
                    // Server-session path: the first speedrunner holding the item is reported and
                    // the loop stops, so each scan reports at most once. A runner without the item
                    // moves on to the next player.
                    class_1792 target = ISRServerSession.getSelectedItem();
                    if (target == null || !hasItem(player, target)) continue;
                    server.execute(() ->
                        ISRServerSession.onSpeedrunnerGotItem(server, player.method_5477().getString()));
                    break;
                }
                // Singleplayer fallback
                if (!ISRSession.isSpeedrunActive || ISRSession.targetItem == null) continue;
                // A non-runner under a server session reaches the local checks but is skipped
                // here.
                if (ISRServerSession.active) continue; // server session handles multiplayer
                boolean isRunner = player.method_5477().getString().equals(ISRSession.speedrunnerName);
                if (!isRunner) continue;
                // A set endTime means the local run already finished, which keeps the victory from
                // repeating on later scans.
                if (!hasItem(player, ISRSession.targetItem) || ISRSession.endTime != 0) continue;
                // Deferred to the server's task queue: it stops the clock, sets the victory flags
                // and name, and plays a sound at the player's position.
                server.execute(() -> {
                    ISRSession.complete();
                    ISRSession.showVictory = true;
                    ISRSession.playerName = player.method_5477().getString();
                    ISRLog.log("VICTORY", "Tick-scan found item for " + player.method_5477().getString());
                    player.method_37908().method_43128(null,
                        player.method_23317(), player.method_23318(),
                        player.method_23321(),
                        class_3417.field_14709, class_3419.field_15248, 1.0F, 1.2F);
                });
                break;
            }
        });

        // === Shulker shape constraints ===
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Reads only the local ISRSession run, not the server session, and runs every tick.
            if (!ISRSession.isSpeedrunActive || ISRSession.selectedMob == null) return;
            // Only the registry path is compared, without the namespace, so any mob whose path is
            // "shulker" matches.
            String path = class_7923.field_41177.method_10221(ISRSession.selectedMob).method_12832();

            if ("shulker".equals(path)) {
                // Shulker: no Levitation, upward speed capped at 0.6, hunger kept up
                for (class_3222 player : server.method_3760().method_14571()) {
                    boolean isRunner = player.method_5477().getString().equals(ISRSession.speedrunnerName);
                    if (!isRunner) continue;
                    player.method_6016(class_1294.field_5902);
                    class_243 vel = player.method_18798();
                    // Only upward speed above 0.6 is clipped; the horizontal components are kept, and
                    // the change is marked to be sent to the player's client.
                    if (vel.field_1351 > 0.6) {
                        // player.field_6037 is set so the clipped velocity reaches the client.
                        player.method_18800(vel.field_1352, 0.6, vel.field_1350);
                        player.field_6037 = true;
                    }
                    // Keep the shulker shape's shell closed
                    try {
                        class_1309 shape = PlayerShape.getCurrentShape(player);
                        if (shape instanceof class_1606) {
                            ((ShulkerAccessor) shape).callSetRawPeekAmount(0);
                        }
                    } catch (Exception ignored) {
                        // Walkers shape lookup failed — silently ignore
                    }
                    // A threshold of 8 and a refill to 10 mean the refill fires again only after
                    // the value drops below 8.
                    if (player.method_7344().method_7586() < 8) {
                        player.method_7344().method_7580(10);
                    }
                }
            }
        });

        // === Player Join ===
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // ISRMorphHandler's JOIN listener also syncs players under an active session, so those
            // players receive the state from both listeners.
            if (ISRServerSession.active) {
                // Sync server session state to rejoining player
                ISRServerSession.syncToPlayer(handler.method_32311());
            }
        });

        // === Sync Request ===
        ServerPlayNetworking.registerGlobalReceiver(ISRNetwork.RequestSyncPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // The request's bytes are ignored; the reply is built on the server thread through
            // execute.
            context.player().method_5682().execute(() -> {
                ISRServerSession.syncToPlayer(player);
            });
        });

        ISRLog.log("ISR", "=== ItemSpeedRun mod initialized ===");
    }

    /**
     * Checks every slot up to the inventory's reported size, then the off-hand stack separately;
     * item type is matched and count is ignored.
     */
    private static boolean hasItem(class_3222 player, class_1792 target) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960() && stack.method_31574(target)) return true;
        }
        class_1799 off = player.method_6079();
        if (!off.method_7960() && off.method_31574(target)) return true;
        return false;
    }
}
