/*
 * Holds the run's state in static volatile fields that the morph handler, the tick listeners and
 * the formatting code all read and write. The run clock is startTime minus accumulated pauses:
 * pause() marks when a pause begins, resume() adds its length to totalPaused, complete() freezes
 * the end, and getElapsedMs() combines them. The remaining methods turn registry ids and
 * translation keys into display text, choosing English or Russian from the client's language.
 */
package net.fendalix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class ISRSession {

    public static volatile class_1299<?> selectedMob = null;
    public static volatile class_1792 targetItem = null;
    public static volatile boolean isSpeedrunActive = false;

    /**
     * Zero means no run has started; getElapsedMs returns 0 then, and the singleplayer join uses
     * it to set the clock only once.
     */
    public static volatile long startTime = 0;
    public static volatile long endTime = 0;
    public static volatile boolean isPaused = false;
    public static volatile long pauseStart = 0;
    public static volatile long totalPaused = 0;

    public static volatile boolean showVictory = false;
    public static volatile boolean showVictoryHud = false;

    public static volatile int cheatAttempts = 0;
    public static volatile String playerName = "";
    public static volatile String deathCause = "";

    // === Multiplayer State ===

    public static volatile String speedrunnerName = "";
    public static volatile boolean isLocalSpeedrunner = false;
    public static volatile byte gameMode = 0;
    public static volatile List<String> allPlayerNames = new ArrayList<>();
    public static volatile boolean isHosting = false;
    public static volatile boolean hostingLanOpened = false;
    public static volatile String assignedSpeedrunner = "";
    public static volatile int compassTargetX = 0;
    public static volatile int compassTargetY = 0;
    public static volatile int compassTargetZ = 0;
    /**
     * reset() leaves these two maps untouched, and they are plain HashMaps with no locking.
     */
    public static final Map<String, class_1299<?>> worldMobMap = new HashMap<>();
    public static final Map<String, class_1792> worldItemMap = new HashMap<>();

    /**
     * allPlayerNames gets a new list instead of being cleared, so code still holding the old list
     * keeps its contents.
     */
    public static void reset() {
        selectedMob = null;
        targetItem = null;
        isSpeedrunActive = false;
        startTime = 0;
        endTime = 0;
        isPaused = false;
        pauseStart = 0;
        totalPaused = 0;
        showVictory = false;
        showVictoryHud = false;
        cheatAttempts = 0;
        playerName = "";
        deathCause = "";
        speedrunnerName = "";
        isLocalSpeedrunner = false;
        gameMode = 0;
        allPlayerNames = new ArrayList<>();
        isHosting = false;
        hostingLanOpened = false;
        assignedSpeedrunner = "";
        compassTargetX = 0;
        compassTargetY = 0;
        compassTargetZ = 0;
    }

    /**
     * The guard stops a second pause from moving pauseStart, which would drop the time already
     * paused.
     */
    public static void pause() {
        if (!isPaused && isSpeedrunActive) {
            isPaused = true;
            pauseStart = System.currentTimeMillis();
        }
    }

    /**
     * Example: paused at 10,000 ms and resumed at 13,500 ms adds 3,500 to totalPaused.
     */
    public static void resume() {
        if (isPaused) {
            isPaused = false;
            totalPaused += System.currentTimeMillis() - pauseStart;
        }
    }

    public static void complete() {
        isSpeedrunActive = false;
        endTime = System.currentTimeMillis();
    }

    /**
     * Example: start 1,000, now 61,000, totalPaused 5,000, paused since 58,000: 60,000 − 5,000 −
     * 3,000 = 52,000. Once endTime is set, an open pause is not subtracted and the result is not
     * clamped at zero.
     */
    public static long getElapsedMs() {
        if (startTime == 0) return 0;
        if (endTime != 0) return (endTime - startTime) - totalPaused;
        long base = (System.currentTimeMillis() - startTime) - totalPaused;
        if (isPaused) base -= (System.currentTimeMillis() - pauseStart);
        return Math.max(0, base);
    }

    /**
     * Example: 3,723,456 ms gives totalSec 3,723, shown as 1:02:03:456; 65,007 ms has no hours and
     * shows as 1:05:007.
     */
    public static String formatTime(long ms) {
        long totalSec = ms / 1000;
        long hours = totalSec / 3600;
        long minutes = (totalSec % 3600) / 60;
        long seconds = totalSec % 60;
        long millis = ms % 1000;
        if (hours > 0) {
            return String.format("%d:%02d:%02d:%03d",
                hours, minutes, seconds, millis);
        }
        return String.format("%d:%02d:%03d", minutes, seconds, millis);
    }

    /**
     * Example: "iron_ingot" becomes "Iron Ingot"; doubled or edge underscores leave empty parts
     * that are skipped, so "a__b" becomes "A B".
     */
    public static String formatRegistryName(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("_")) {
            if (part.isEmpty()) continue;
            if (!sb.isEmpty()) sb.append(" ");
            sb.append(Character.toUpperCase(part.charAt(0)));
            sb.append(part.substring(1));
        }
        return sb.toString();
    }

    public static String getMobDisplayName() {
        if (selectedMob == null) return "Unknown";
        return formatRegistryName(class_7923.field_41177.method_10221(selectedMob).method_12832());
    }

    public static String getItemDisplayName() {
        if (targetItem == null) return "Unknown";
        return formatRegistryName(class_7923.field_41178.method_10221(targetItem).method_12832());
    }

    /**
     * Resolves a translation key to text, falling back to the key itself if the lookup throws.
     */
    public static String tr(String key) {
        try {
            return class_2561.method_43471(key).getString();
        } catch (Exception e) {
            return key;
        }
    }

    // === Bilingual: English + Russian, picked by the client language ===

    public static String tr(String en, String ru) {
        try {
            class_310 mc = class_310.method_1551();
            if (mc == null) return en;
            String lang = mc.method_1526().method_4669();
            return (lang != null && lang.startsWith("ru")) ? ru : en;
        } catch (Exception e) {
            return en;
        }
    }
}
