package net.fendalix;

import host.Game;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The game as the host part starts it, back on the title screen with no session before each test. */
abstract class InGame {
    static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    /** Morphs still pending from the last test run out before its world is left. */
    @BeforeEach
    void backToTitle() {
        if (client.field_1687 != null) {
            act("tick 10");
            client.method_18099();
        }
        client.method_1586().worlds.clear();
        ISRSession.reset();
        ISRServerSession.active = false;
        ISRServerSession.speedrunnerName = "";
        ISRServerSession.selectedMob = null;
        ISRServerSession.selectedItem = null;
        client.method_1507(new class_442());
        client.mouseX = client.mouseY = 0;
        class_310.EVENTS.clear();
    }

    static String act(String line) {
        return Game.act(line);
    }

    /** How many times part stands in text. */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static class_437 screen() {
        return client.field_1755;
    }

    static class_3222 player() {
        return Game.player();
    }

    static class_1299<?> type(String id) {
        return class_7923.field_41177.method_10223(class_2960.method_60654(id));
    }

    static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    /** Chooses the pair, then Singleplayer and Start as a player would; returns what the game showed. */
    static String startRun(String mob, String item) {
        ISRSession.selectedMob = type(mob);
        ISRSession.targetItem = item(item);
        act("click 213 110");
        return act("click 213 140");
    }

    /** A run whose morph has been applied (ten server ticks after the join). */
    static void startMorphedRun(String mob, String item) {
        startRun(mob, item);
        act("tick 9");
    }
}
