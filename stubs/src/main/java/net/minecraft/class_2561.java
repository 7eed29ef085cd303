package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Text (class_2561): a content and its plain string. */
public interface class_2561 {
    class_7417 method_10851();

    default String getString() { return method_10851().toString(); }

    static class_5250 method_43470(String text) {
        return new class_5250(new class_7417() { @Override public String toString() { return text; } });
    }

    static class_5250 method_43471(String key) { return new class_5250(new class_2588(key)); }
}
