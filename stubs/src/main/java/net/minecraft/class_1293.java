/*
 * toString prints amplifier 0 as level 1.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.21.1's StatusEffectInstance (class_1293). */
public class class_1293 {
    public final class_6880<class_1291> type;
    public int duration;
    public final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override public String toString() { return type + " " + (amplifier + 1) + " for " + duration + " ticks"; }
}
