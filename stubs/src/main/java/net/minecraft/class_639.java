package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ServerAddress (class_639). */
public record class_639(String host, int port) {
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        // Bad ports throw; Minecraft's parse doesn't.
        return colon < 0 ? new class_639(address, 25565) : new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override public String toString() { return host + ":" + port; }
}
