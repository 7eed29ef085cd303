/*
 * Appends time-stamped debug lines to isr_debug.log in the working directory, creating it on first
 * write and silently dropping any write failure; the two-argument form adds a bracketed tag.
 */
package net.fendalix;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class ISRLog {
    private static final Path LOG_FILE = Path.of("isr_debug.log");
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

    public static void log(String msg) {
        try {
            // The stamp holds only the time of day, with no date.
            String line = LocalDateTime.now().format(FMT) + " " + msg + "\n";
            Files.write(LOG_FILE, line.getBytes(),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception ignored) {}
    }

    public static void log(String tag, String msg) {
        log("[" + tag + "] " + msg);
    }
}
