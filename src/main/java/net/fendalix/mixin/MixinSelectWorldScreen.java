/*
 * Mixin on class_526 that extends class_437; its constructor only passes the title to the
 * superclass constructor.
 */
package net.fendalix.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_526.class)
public class MixinSelectWorldScreen extends class_437 {
    protected MixinSelectWorldScreen(class_2561 title) { super(title); }
}
