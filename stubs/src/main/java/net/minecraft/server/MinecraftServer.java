package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

/**
 * Stand-in for Minecraft 1.21.1's MinecraftServer: players, commands and a task queue. Each tick runs
 * the tasks queued before it, ticks the players and then calls Fabric's end-of-tick listeners.
 */
public class MinecraftServer {
    public final class_1937 world = new class_1937(false, this);
    private final class_3324 players = new class_3324();
    private final class_2170 commands = new class_2170();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_3324 method_3760() { return players; }

    public class_2170 method_3734() { return commands; }

    public class_2168 method_3739() { return new class_2168(this, 0); }

    public void execute(Runnable task) { tasks.add(task); }

    public boolean hasTasks() { return !tasks.isEmpty(); }

    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        for (class_3222 player : List.copyOf(players.method_14571())) player.method_5773();
        world.tickTime();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void join(class_3222 player) {
        players.method_14571().add(player);
        // Join listeners get a null packet sender here, unlike Fabric, which passes a real one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
    }

    public void leave(UUID uuid) {
        class_3222 player = players.method_14602(uuid);
        if (player == null) return;
        players.method_14571().remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
    }

    /**
     * This only disconnects players, while Minecraft's stop also saves the worlds and shuts down.
     */
    public void stop() {
        for (class_3222 player : List.copyOf(players.method_14571())) leave(player.method_5667());
    }
}
