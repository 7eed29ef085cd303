package net.minecraft;

/** Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880) and its Reference (class_6883). */
public interface class_6880<T> {
    T comp_349();

    record class_6883<T>(T comp_349) implements class_6880<T> {
        @Override public String toString() { return comp_349.toString(); }
    }
}
