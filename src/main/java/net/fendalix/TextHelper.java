/*
 * Wraps class_2561.method_43470 to build a class_5250 text from a plain string.
 */
package net.fendalix;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class TextHelper {
    public static class_5250 literal(String message) {
        return class_2561.method_43470(message);
    }
}
