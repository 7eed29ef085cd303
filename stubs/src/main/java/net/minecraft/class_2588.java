package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import host.Agent;

/**
 * Stand-in for Minecraft 1.21.1's TranslatableTextContent (class_2588). Keys resolve from
 * assets/NAMESPACE/lang/en_us.json of every namespace on the class path: "minecraft" and the id of
 * each fabric.mod.json. A missing key resolves to itself, as in the game.
 */
public class class_2588 implements class_7417 {
    private static Map<String, String> translations;
    private final String key;

    public class_2588(String key) { this.key = key; }

    public String method_11022() { return key; }

    @Override public String toString() { return translations().getOrDefault(key, key); }

    private static synchronized Map<String, String> translations() {
        if (translations != null) return translations;
        translations = new HashMap<>();
        try {
            load("minecraft");
            for (JsonObject mod : Agent.mods()) load(mod.get("id").getAsString());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the translations", e);
        }
        return translations;
    }

    private static void load(String namespace) throws Exception {
        Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
        while (files.hasMoreElements())
            for (Map.Entry<String, JsonElement> e : Agent.read(files.nextElement()).entrySet())
                translations.put(e.getKey(), e.getValue().getAsString());
    }
}
