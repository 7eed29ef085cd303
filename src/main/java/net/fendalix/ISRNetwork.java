/*
 * Declares five raw-byte payload types, registers them with the Fabric payload registry, and
 * builds their contents by hand. Each send method writes fields into a fresh buffer, copies the
 * readable bytes out with toBytes, and wraps them in a payload. The codecs only move those bytes,
 * so the receiver must read the fields in the same order they are written here. Broadcast helpers
 * loop over the online player list. register() must run before any of these payloads are sent or
 * received.
 */
package net.fendalix;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public class ISRNetwork {

    /**
     * The body is opaque to the codec, which neither checks nor parses it; its layout is set by
     * sendGameStart.
     */
    public record GameStartPayload(byte[] data) implements class_8710 {
        public static final class_8710.class_9154<GameStartPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("isr", "game_start"));
        public static final class_9139<class_2540, GameStartPayload> CODEC =
            new class_9139<>() {
                @Override public GameStartPayload decode(class_2540 b) {
                    // Decoding takes every remaining readable byte, so the payload is whatever
                    // follows in the packet; an empty body gives an empty array.
                    byte[] data = new byte[b.readableBytes()];
                    b.method_52979(data);
                    return new GameStartPayload(data);
                }
                // Encoding writes the bytes with no length prefix, which is why decode must treat
                // the rest of the packet as the body.
                @Override public void encode(class_2540 b, GameStartPayload p) { b.method_52983(p.data()); }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Same raw-byte scheme; the body is written by sendGameEnd.
     */
    public record GameEndPayload(byte[] data) implements class_8710 {
        public static final class_8710.class_9154<GameEndPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("isr", "game_end"));
        public static final class_9139<class_2540, GameEndPayload> CODEC =
            new class_9139<>() {
                @Override public GameEndPayload decode(class_2540 b) {
                    byte[] data = new byte[b.readableBytes()];
                    b.method_52979(data);
                    return new GameEndPayload(data);
                }
                @Override public void encode(class_2540 b, GameEndPayload p) { b.method_52983(p.data()); }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Same raw-byte scheme; the body is written by sendSyncState and starts with the active flag.
     */
    public record SyncStatePayload(byte[] data) implements class_8710 {
        public static final class_8710.class_9154<SyncStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("isr", "sync_state"));
        public static final class_9139<class_2540, SyncStatePayload> CODEC =
            new class_9139<>() {
                @Override public SyncStatePayload decode(class_2540 b) {
                    byte[] data = new byte[b.readableBytes()];
                    b.method_52979(data);
                    return new SyncStatePayload(data);
                }
                @Override public void encode(class_2540 b, SyncStatePayload p) { b.method_52983(p.data()); }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Client-to-server request; the receiver in ItemSpeedRun ignores the bytes and uses only the
     * sending player.
     */
    public record RequestSyncPayload(byte[] data) implements class_8710 {
        public static final class_8710.class_9154<RequestSyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("isr", "request_sync"));
        public static final class_9139<class_2540, RequestSyncPayload> CODEC =
            new class_9139<>() {
                @Override public RequestSyncPayload decode(class_2540 b) {
                    byte[] data = new byte[b.readableBytes()];
                    b.method_52979(data);
                    return new RequestSyncPayload(data);
                }
                @Override public void encode(class_2540 b, RequestSyncPayload p) { b.method_52983(p.data()); }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Same raw-byte scheme; the body is three ints written by sendCompassTarget.
     */
    public record CompassTargetPayload(byte[] data) implements class_8710 {
        public static final class_8710.class_9154<CompassTargetPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("isr", "compass_target"));
        public static final class_9139<class_2540, CompassTargetPayload> CODEC =
            new class_9139<>() {
                @Override public CompassTargetPayload decode(class_2540 b) {
                    byte[] data = new byte[b.readableBytes()];
                    b.method_52979(data);
                    return new CompassTargetPayload(data);
                }
                @Override public void encode(class_2540 b, CompassTargetPayload p) { b.method_52983(p.data()); }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Four ids are registered for server-to-client play traffic and one for client-to-server; each
     * direction needs its own registration before a send or receiver uses the id.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(GameStartPayload.ID, GameStartPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GameEndPayload.ID, GameEndPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncStatePayload.ID, SyncStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CompassTargetPayload.ID, CompassTargetPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestSyncPayload.ID, RequestSyncPayload.CODEC);
    }

    /**
     * Copies the readable bytes and then releases the buffer, so a buffer must be passed here
     * exactly once and not used afterward.
     */
    private static byte[] toBytes(class_2540 buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.method_52979(bytes);
        buf.release();
        return bytes;
    }

    // === Game Start ===

    public static void sendGameStart(class_3222 player, String speedrunner, String mobId, String itemId, long startTime, byte gameMode, List<String> allPlayers) {
        // Field order: speedrunner, mob id, item id, start time, game mode, then the number of
        // names followed by each name.
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10814(speedrunner);
        buf.method_10814(mobId);
        buf.method_10814(itemId);
        buf.method_52974(startTime);
        buf.method_52997(gameMode);
        buf.method_10804(allPlayers.size());
        for (String name : allPlayers) buf.method_10814(name);
        ServerPlayNetworking.send(player, new GameStartPayload(toBytes(buf)));
    }

    // === Game End ===

    public static void sendGameEnd(class_3222 player, String winnerName, byte reason) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // A null winner goes out as an empty string, so the receiver sees "" when there is no
        // winner.
        buf.method_10814(winnerName != null ? winnerName : "");
        buf.method_52997(reason);
        ServerPlayNetworking.send(player, new GameEndPayload(toBytes(buf)));
    }

    // === Sync State ===

    public static void sendSyncState(class_3222 player, boolean active, String speedrunner, String mobId, String itemId, long startTime, byte gameMode, List<String> allPlayers) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The leading flag decides the layout: when it is false nothing else follows, so an
        // inactive sync is just that flag. Null strings are replaced with "" so the writes cannot
        // fail on them.
        buf.method_52964(active);
        if (active) {
            buf.method_10814(speedrunner != null ? speedrunner : "");
            buf.method_10814(mobId != null ? mobId : "");
            buf.method_10814(itemId != null ? itemId : "");
            buf.method_52974(startTime);
            buf.method_52997(gameMode);
            buf.method_10804(allPlayers.size());
            for (String name : allPlayers) buf.method_10814(name);
        }
        ServerPlayNetworking.send(player, new SyncStatePayload(toBytes(buf)));
    }

    // === Compass Target: speedrunner position sent to everyone else ===

    public static void sendCompassTarget(class_3222 player, int x, int y, int z) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Coordinates are written in x, y, z order.
        buf.method_53002(x);
        buf.method_53002(y);
        buf.method_53002(z);
        ServerPlayNetworking.send(player, new CompassTargetPayload(toBytes(buf)));
    }

    public static void broadcastCompassTarget(MinecraftServer server, String speedrunnerName) {
        // Finds the speedrunner in the player list by name; if no such player is online, nothing
        // is sent.
        class_3222 sr = server.method_3760().method_14566(speedrunnerName);
        if (sr == null) return;
        // The speedrunner's block position, read once for each axis.
        int x = sr.method_24515().method_10263();
        int y = sr.method_24515().method_10264();
        int z = sr.method_24515().method_10260();
        for (class_3222 player : server.method_3760().method_14571()) {
            // Everyone except the speedrunner is sent the position, matched by exact name.
            if (!player.method_5477().getString().equals(speedrunnerName)) {
                sendCompassTarget(player, x, y, z);
            }
        }
    }

    // === Broadcast helpers ===

    public static void broadcastGameStart(MinecraftServer server, String speedrunner, String mobId, String itemId, long startTime, byte gameMode, List<String> allPlayers) {
        // Each player gets a separately built buffer and payload, because toBytes releases the
        // buffer it reads.
        for (class_3222 player : server.method_3760().method_14571()) {
            sendGameStart(player, speedrunner, mobId, itemId, startTime, gameMode, allPlayers);
        }
    }

    public static void broadcastGameEnd(MinecraftServer server, String winnerName, byte reason) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sendGameEnd(player, winnerName, reason);
        }
    }

    /**
     * A snapshot of online names in player-list order; later joins or leaves do not change the
     * returned list.
     */
    public static List<String> getAllPlayerNames(MinecraftServer server) {
        List<String> names = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) {
            names.add(p.method_5477().getString());
        }
        return names;
    }
}
