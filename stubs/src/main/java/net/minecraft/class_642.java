package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ServerInfo (class_642). */
public record class_642(String name, String address, class_8678 type) {
    public enum class_8678 {
        field_45611
    }
}
