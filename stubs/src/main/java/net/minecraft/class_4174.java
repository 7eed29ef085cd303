package net.minecraft;

/** Stand-in for Minecraft 1.21.1's FoodComponent (class_4174): nutrition and saturation. */
public record class_4174(int nutrition, float saturation) {
}
