package net.minecraft;

/** Stand-in for Minecraft 1.21.1's HungerManager (class_1702). */
public class class_1702 {
    private int foodLevel = 20;
    /**
     * Never changes in this stub, unlike the game's saturation, which moves with eating and
     * exhaustion.
     */
    private float saturation = 5;

    public int method_7586() { return foodLevel; }

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    public float method_7589() { return saturation; }
}
