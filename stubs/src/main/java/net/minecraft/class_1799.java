package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ItemStack (class_1799): an item and a count. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    public int count;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    /**
     * Always a new stack with item and count, unlike the game, where copying an empty stack gives
     * the shared empty stack.
     */
    public class_1799 method_7972() { return new class_1799(item, count); }

    @Override public String toString() { return count + " " + class_7923.field_41178.method_10221(method_7909()); }
}
