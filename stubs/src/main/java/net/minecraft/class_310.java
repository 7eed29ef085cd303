package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stand-in for Minecraft 1.21.1's MinecraftClient (class_310). The client and its integrated server
 * share one thread: step() runs the client's queued tasks, its tick, a server tick and renders a frame.
 * EVENTS keeps what happened in the world (sounds, messages, effects, commands, payloads) for the
 * console to print.
 */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public static final List<String> EVENTS = new ArrayList<>();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    public int mouseX, mouseY;
    private final class_329 hud = new class_329();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_32 levels = new class_32();
    private final class_1144 sounds = new class_1144();
    private final class_1041 window = new class_1041();
    private final class_1076 language = new class_1076();
    private class_1132 server;

    public static class_310 method_1551() { return INSTANCE; }

    public static void log(String event) { EVENTS.add(event); }

    /** Opens the screen; none, out of a world, means the title screen. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public void execute(Runnable task) { tasks.add(task); }

    public boolean method_1496() { return server != null; }

    public boolean method_1493() { return server != null && field_1755 != null && field_1755.method_25421(); }

    public class_1132 method_1576() { return server; }

    public class_32 method_1586() { return levels; }

    public class_1144 method_1483() { return sounds; }

    public class_1041 method_22683() { return window; }

    public class_1076 method_1526() { return language; }

    /** Leaves the world the client is in, creates this one and joins it with its integrated server, as the player "Player". */
    public void startIntegratedServer(String name) {
        method_18099();
        levels.worlds.add(name);
        server = new class_1132();
        UUID uuid = UUID.nameUUIDFromBytes("Player".getBytes());
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, "Player", uuid);
        method_1507(null);
        log("joined world \"" + name + "\"");
        server.join(new class_3222(server.world, "Player", uuid));
    }

    /** Leaves the world: its server stops and the title screen opens. */
    public void method_18099() {
        if (server != null) server.stop();
        server = null;
        field_1687 = null;
        field_1724 = null;
        method_1507(new class_442());
    }

    public boolean busy() { return !tasks.isEmpty() || server != null && server.hasTasks(); }

    /** One turn of the game; returns the frame it drew. */
    public class_332 step() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (server != null) server.tick();
        class_332 frame = new class_332();
        if (field_1724 != null) hud.method_1753(frame, ignoreFreeze -> 1.0F);
        if (field_1755 != null) field_1755.method_25394(frame, mouseX, mouseY, 1.0F);
        return frame;
    }
}
