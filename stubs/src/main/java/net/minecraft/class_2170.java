package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for Minecraft 1.21.1's CommandManager (class_2170). Every command run is logged; one whose
 * first word was registered in COMMANDS is handed its words. Others (such as summon) are only logged.
 */
public class class_2170 {
    public static final Map<String, BiConsumer<class_2168, String[]>> COMMANDS = new HashMap<>();

    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        class_310.log("command: /" + line);
        String[] words = line.split(" ");
        if (COMMANDS.containsKey(words[0])) COMMANDS.get(words[0]).accept(source, words);
    }
}
