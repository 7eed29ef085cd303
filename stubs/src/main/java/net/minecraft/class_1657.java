package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): name, inventory, hunger, eating. */
public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hunger = new class_1702();

    public class_1657(class_1937 world, String name, UUID uuid) {
        super(class_7923.field_41177.method_10223(class_2960.method_60654("player")), world, uuid);
        this.name = name;
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public class_1702 method_7344() { return hunger; }

    @Override public class_1799 method_6079() { return inventory.method_5438(class_1661.OFFHAND); }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.log((overlay ? "action bar to " : "chat to ") + name + ": " + message.getString());
    }

    /**
     * Only raises the food level by nutrition, capped at 20, and takes one from the count; the
     * game also adds saturation and plays the eating sound.
     */
    public class_1799 method_18866(class_1937 world, class_1799 stack, class_4174 food) {
        hunger.method_7580(Math.min(20, hunger.method_7586() + food.nutrition()));
        stack.count--;
        return stack;
    }

    // Declared here as well, for the mixins that target PlayerEntity's tick and onDeath.
    @Override public void method_5773() { super.method_5773(); }

    @Override public void method_6078(class_1282 source) { super.method_6078(source); }
}
