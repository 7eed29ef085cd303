package net.minecraft;

import tocraft.walkers.mixin.accessor.ShulkerAccessor;

/** Stand-in for Minecraft 1.21.1's ShulkerEntity (class_1606), with Walkers' accessor: how far its shell is open. */
public class class_1606 extends class_1309 implements ShulkerAccessor {
    public int peekAmount;

    public class_1606(class_1299<?> type, class_1937 world) { super(type, world); }

    @Override public void callSetRawPeekAmount(int amount) { peekAmount = amount; }
}
