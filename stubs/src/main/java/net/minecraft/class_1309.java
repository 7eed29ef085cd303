package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): health, status effects, breath, death. */
public class class_1309 extends class_1297 {
    private float health = 20;
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1299<?> type, class_1937 world) { this(type, world, UUID.randomUUID()); }

    public class_1309(class_1299<?> type, class_1937 world, UUID uuid) { super(type, world, uuid); }

    public float method_6032() { return health; }

    /**
     * Max health is fixed at 20 in this stub, unlike the game, which reads it from the entity's
     * max-health attribute.
     */
    public float method_6063() { return 20; }

    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.type, effect);
        class_310.log("effect on " + method_5477().getString() + ": " + effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> type) { return effects.remove(type) != null; }

    public boolean method_6059(class_6880<class_1291> type) { return effects.containsKey(type); }

    public class_1799 method_6079() { return class_1799.field_8037; }

    /** Under water the air runs down one a tick; out of it, it is full again. Effects wear off. */
    @Override
    public void method_5773() {
        super.method_5773();
        method_5855(method_5869() ? method_5669() - 1 : method_5748());
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    public boolean method_5643(class_1282 source, float amount) {
        if (health <= 0) return false;
        method_6033(health - amount);
        if (health <= 0) method_6078(source);
        return true;
    }

    /**
     * Empty in this stub; the game's death handling also drops loot and updates the world.
     */
    public void method_6078(class_1282 source) {}

    @Override public void method_5768() { method_5643(new class_1282("genericKill", null), Float.MAX_VALUE); }
}
