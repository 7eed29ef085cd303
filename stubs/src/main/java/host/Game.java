package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1606;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7391;
import net.minecraft.class_7923;
import tocraft.walkers.api.PlayerShape;
import tocraft.walkers.network.impl.SwapPackets;

/**
 * Host part (stand-in for Fabric Loader starting the game): start() calls the "main" entrypoints of
 * every fabric.mod.json, then the "client" ones, and opens the title screen. main() is the game's
 * window as a text console: it reads one action a line and prints what the frame drew and what
 * happened in the world since the last action.
 */
public class Game {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        for (String side : List.of("main", "client"))
            for (JsonObject mod : Agent.mods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(side)) continue;
                // Each entry is read as a plain class name and built through its public
                // no-argument constructor. Fabric Loader also accepts object entries with adapter
                // and value fields and Class::member references, and these fail here.
                for (JsonElement name : entrypoints.getAsJsonArray(side)) {
                    Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                    // The method is chosen by the object's type, not by the side key. A
                    // ModInitializer listed under client still gets onInitialize, unlike Fabric
                    // Loader, which calls the interface of the key being run.
                    if (entrypoint instanceof ModInitializer main) main.onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        class_310.method_1551().method_1507(new class_442());
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.print(act("tick"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) System.out.print(act(line));
    }

    /** Does one action, lets the game run until it settles, and returns what it shows. */
    public static String act(String line) {
        class_310 client = class_310.method_1551();
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        int turns = 1;
        try {
            class_3222 player = player();
            switch (words[0]) {
                case "click" -> {
                    move(arg);
                    if (client.field_1755 != null) client.field_1755.method_25402(client.mouseX, client.mouseY, 0);
                }
                case "hover" -> move(arg);
                case "key" -> {
                    if (arg.equals("g")) SwapPackets.sendSwapRequest();
                    else if (client.field_1755 != null) client.field_1755.method_25419();
                    else if (client.field_1687 != null) client.method_1507(new class_433(true));
                }
                case "tick" -> turns = arg.isEmpty() ? 1 : Integer.parseInt(arg);
                case "give" -> player.method_31548().method_7394(new class_1799(item(arg)));
                case "eat" -> {
                    class_1792 food = item(arg);
                    if (food.food != null) player.method_18866(player.method_37908(), new class_1799(food), food.food);
                }
                case "die" -> player.method_5643(arg.isEmpty() ? new class_1282("fall", null)
                    : new class_1282("mob", class_7923.field_41177.method_10223(class_2960.method_60654(arg)).method_5883(player.method_37908())), Float.MAX_VALUE);
                case "swim" -> player.submerged = !player.submerged;
                case "jump" -> {
                    client.field_1724.method_18800(0, Double.parseDouble(arg), 0);
                    player.method_18800(0, Double.parseDouble(arg), 0);
                }
                case "type" -> {
                    for (class_364 child : client.field_1755.method_25396()) if (child instanceof class_342 field) field.method_1852(arg);
                }
                case "open" -> client.method_1507((class_437) Class.forName(arg).getConstructor(class_437.class).newInstance(client.field_1755));
                default -> { return "unknown action: " + line + "\n"; }
            }
        } catch (Exception e) {
            return "cannot " + line + ": " + e + "\n";
        }
        class_332 frame;
        boolean settled;
        int done = 0;
        do {
            class_437 before = client.field_1755;
            frame = client.step();
            settled = !client.busy() && client.field_1755 == before;
        } while (++done < turns || !settled && done < turns + 20);
        return show(frame);
    }

    private static void move(String arg) {
        String[] xy = arg.split("\\s+");
        class_310.method_1551().mouseX = Integer.parseInt(xy[0]);
        class_310.method_1551().mouseY = Integer.parseInt(xy[1]);
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == class_1802.field_8162) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    /** The client's own player on the integrated server, or null out of a world. */
    public static class_3222 player() {
        class_310 client = class_310.method_1551();
        return client.method_1576() == null ? null : client.method_1576().method_3760().method_14602(client.field_1724.method_5667());
    }

    private static String show(class_332 frame) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        StringBuilder out = new StringBuilder(screen == null ? "== in the world ==\n"
            : "== " + screen.field_22785.getString() + " (" + screen.getClass().getSimpleName() + ") ==\n");
        for (String drawn : frame.drawn) out.append("  ").append(drawn).append('\n');
        for (String event : class_310.EVENTS) out.append("  * ").append(event.replaceAll("\u00A7.", "")).append('\n');
        class_310.EVENTS.clear();
        class_3222 player = player();
        if (player == null) return out.toString();
        class_1309 shape = PlayerShape.getCurrentShape(player);
        out.append(String.format("  player %s: health %.0f/%.0f, food %d, air %d/%d, upward speed %.2f, %s, shape %s%s, effects %s",
            player.method_5477().getString(), player.method_6032(), player.method_6063(), player.method_7344().method_7586(),
            player.method_5669(), player.method_5748(), client.field_1724.method_18798().field_1351, player.gameMode == class_1934.field_9219 ? "spectator" : "survival",
            shape == null ? "none" : class_7923.field_41177.method_10221(shape.type()),
            shape instanceof class_1606 shulker ? " (shell open " + shulker.peekAmount + ")" : "", player.effects.values()));
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++)
            if (inventory.method_5438(slot).method_31574(class_1802.field_8251)) {
                out.append(String.format(", compass %.3f turn", new class_7391().method_43218(inventory.method_5438(slot), client.field_1687, 0, client.field_1724)));
                break;
            }
        return out.append('\n').toString();
    }
}
