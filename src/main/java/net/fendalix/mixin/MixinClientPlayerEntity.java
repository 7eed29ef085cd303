/*
 * Adds a hook at the head of the targeted class's tick method, gated on
 * ISRSession.isSpeedrunActive; the hook neither cancels the call nor changes any state.
 */
package net.fendalix.mixin;

import net.fendalix.ISRSession;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class MixinClientPlayerEntity {
        @Inject(method = "tick", at = @At("HEAD"))
        private void isr$onTick(CallbackInfo ci) {
                if (!ISRSession.isSpeedrunActive)
                        return;
        }
}
