package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661): 36 main slots and the offhand. */
public class class_1661 {
    public static final int OFFHAND = 36;
    public class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[37];

    public class_1661(class_1657 player) {
        field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }

    public class_1799 method_5438(int slot) { return stacks[slot]; }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    /**
     * Moves the stack into the slot, or into the first empty main slot when slot is -1. As in the game, the slot is
     * set to an empty copy that then takes the count, and the stack is left empty.
     */
    public boolean method_7367(int slot, class_1799 stack) {
        for (int i = 0; slot < 0 && i < OFFHAND; i++) if (stacks[i].method_7960()) slot = i;
        if (slot < 0 || stack.method_7960()) return false;
        class_1799 placed = stack.method_7972();
        placed.count = 0;
        method_5447(slot, placed);
        placed.count = stack.count;
        stack.count = 0;
        return true;
    }

    public boolean method_7394(class_1799 stack) { return method_7367(-1, stack); }

    public void method_7398(class_1799 stack) { method_7394(stack); }
}
