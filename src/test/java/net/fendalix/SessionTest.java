/*
 * Checks ISRSession's helpers inside the running game that InGame provides. It checks four things:
 * every translation key the main sources pass to tr resolves, two-language text follows the
 * client's language setting, times and registry names are formatted as expected, and elapsed time
 * skips pauses and freezes once the run completes.
 */
package net.fendalix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class SessionTest extends InGame {

    @Test
    void everyKeyTheCodeTranslatesIsInTheLangFile() throws Exception {
        // The path is relative to the working directory, so the main sources must sit one level
        // above where the tests run.
        try (Stream<Path> files = Files.walk(Path.of("../src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                // Only literal calls of the form tr("isr....") with one string argument are found,
                // so a key built at run time is not checked; the assertion treats tr returning the
                // key unchanged as a missing entry.
                Matcher key = Pattern.compile("tr\\(\"(isr\\.[\\w.]+)\"\\)").matcher(Files.readString(file));
                while (key.find()) assertNotEquals(key.group(1), ISRSession.tr(key.group(1)), file.toString());
            }
        }
        assertEquals("Mob: ", ISRSession.tr("isr.hud.mob"));
    }

    @Test
    void bilingualTextFollowsTheClientLanguage() {
        assertEquals("In development", ISRSession.tr("In development", "В разработке"));
        // This changes shared client state, so the finally block restores en_us for the tests that
        // run after this one.
        client.method_1526().language = "ru_ru";
        try {
            assertEquals("В разработке", ISRSession.tr("In development", "В разработке"));
        } finally {
            client.method_1526().language = "en_us";
        }
    }

    @Test
    void formatsTimesAndRegistryNames() {
        // 3,723,456 ms is 1 h, 2 min, 3 s and 456 ms; below one hour the hour field is left out,
        // so 83,456 ms gives 1:23:456.
        assertEquals("1:02:03:456", ISRSession.formatTime(3_723_456));
        assertEquals("1:23:456", ISRSession.formatTime(83_456));
        assertEquals("0:00:000", ISRSession.formatTime(0));
        assertEquals("Iron Ingot", ISRSession.formatRegistryName("iron_ingot"));
        // Leading, trailing and doubled underscores give no empty words, so _a__b_ becomes "A B".
        assertEquals("A B", ISRSession.formatRegistryName("_a__b_"));
    }

    @Test
    void elapsedTimeLeavesOutPausesAndStopsAtTheEnd() throws Exception {
        // With no run active, elapsed time reads 0 and pause leaves isPaused false.
        assertEquals(0, ISRSession.getElapsedMs());
        ISRSession.pause();
        assertFalse(ISRSession.isPaused);

        ISRSession.isSpeedrunActive = true;
        // Starts a run that is ten seconds old by setting the static fields directly.
        ISRSession.startTime = System.currentTimeMillis() - 10_000;
        ISRSession.pause();
        long paused = ISRSession.getElapsedMs();
        Thread.sleep(40);
        assertEquals(paused, ISRSession.getElapsedMs());
        ISRSession.resume();
        assertTrue(ISRSession.totalPaused >= 40);
        // The 40 ms sleep must land in totalPaused and not in elapsed time; the 20 ms margin
        // covers the work between the reads.
        assertTrue(Math.abs(ISRSession.getElapsedMs() - paused) < 20);

        // After complete, the clock must stay frozen and the run must be inactive.
        ISRSession.complete();
        long end = ISRSession.getElapsedMs();
        Thread.sleep(20);
        assertEquals(end, ISRSession.getElapsedMs());
        assertFalse(ISRSession.isSpeedrunActive);
    }
}
