/*
 * Changes how the title screen's singleplayer and multiplayer buttons behave, and adds a label.
 * After init, the two vanilla buttons are found by their translation keys and kept in fields; the
 * multiplayer button is relabelled and deactivated, and field_2586 is cleared. mouseClicked then
 * intercepts left clicks inside either button: singleplayer opens ISRMenuScreen, and multiplayer
 * only plays a sound. Clicks pass through unless both buttons were found. render draws a tilted,
 * pulsing ItemSpeedRun label and a tooltip over the multiplayer button.
 */
package net.fendalix.mixin;

import net.fendalix.ISRSession;
import net.fendalix.client.screen.ISRMenuScreen;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7833;
import net.minecraft.class_8519;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_442.class)
public class MixinTitleScreen extends class_437 {

    @Shadow @Mutable private class_8519 field_2586;

    @Unique private class_4185 isr$spBtn;
    @Unique private class_4185 isr$mpBtn;
    @Unique private float isr$time = 0f;

    protected MixinTitleScreen(class_2561 title) { super(title); }

    @Inject(at = @At("TAIL"), method = "init")
    private void isr$initVanilla(CallbackInfo ci) {
        if (this.field_22787 == null) return;
        // Reset before each search, so that a button missing from the current widget list is not
        // represented by a stale reference.
        isr$spBtn = null; isr$mpBtn = null;
        for (class_364 el : method_25396()) {
            if (el instanceof class_4185 btn) {
                String key = "";
                // Only buttons whose message content is a class_2588 yield a key; any other label
                // leaves key empty and matches neither case.
                if (btn.method_25369().method_10851() instanceof class_2588 tc) key = tc.method_11022();
                if (key.equals("menu.singleplayer")) { isr$spBtn = btn; }
                else if (key.equals("menu.multiplayer")) { isr$mpBtn = btn; }
            }
        }
        // Vanilla Multiplayer button: labeled + disabled with tooltip
        if (isr$mpBtn != null) {
            isr$mpBtn.method_25355(class_2561.method_43470(ISRSession.tr("Multiplayer", "Мультиплеер")));
            isr$mpBtn.field_22763 = false;
        }
        field_2586 = null;
    }

    @Inject(at = @At("HEAD"), method = "mouseClicked", cancellable = true)
    private void isr$onClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only button 0 is handled here; other mouse buttons reach the vanilla handler.
        if (button != 0 || this.field_22787 == null) return;
        if (isr$spBtn == null || isr$mpBtn == null) return;

        // Bounds are inclusive on both edges; e.g. a button at x 100 with width 200 catches clicks
        // from 100 to 300.
        int mx = (int) mouseX, my = (int) mouseY;
        boolean spHov = mx >= isr$spBtn.method_46426() && mx <= isr$spBtn.method_46426() + isr$spBtn.method_25368()
                     && my >= isr$spBtn.method_46427() && my <= isr$spBtn.method_46427() + isr$spBtn.method_25364();
        boolean mpHov = mx >= isr$mpBtn.method_46426() && mx <= isr$mpBtn.method_46426() + isr$mpBtn.method_25368()
                     && my >= isr$mpBtn.method_46427() && my <= isr$mpBtn.method_46427() + isr$mpBtn.method_25364();

        // Singleplayer → ISR menu
        if (spHov) {
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
            field_22787.method_1507(new ISRMenuScreen(this));
            // Returning true marks the click as handled, and cancelling skips vanilla's own
            // handling of the same click.
            cir.setReturnValue(true); cir.cancel(); return;
        }
        // Multiplayer → play a sound and consume the click
        if (mpHov) {
            field_22787.method_1483().method_4873(class_1109.method_4757(class_3417.field_14624.comp_349(), 0.5f, 0.6f));
            cir.setReturnValue(true); cir.cancel();
        }
    }

    @Inject(at = @At("TAIL"), method = "render")
    private void isr$render(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        String sub = "ItemSpeedRun";
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(this.field_22789 / 2 + 123, 69.0F, 0.0F);
        ctx.method_51448().method_22907(class_7833.field_40718.rotationDegrees(-20.0f));
        // If method_658 gives milliseconds, as the division by 1000 implies, the sine repeats
        // every second and its absolute value every half second, so pulse runs from 0 to 0.1; e.g.
        // at 250 ms, sin is 1, pulse is 0.1 and scale is 1.9.
        float pulse = (float) (Math.abs(Math.sin(class_156.method_658() / 1000.0F * 6.2831855F)) * 0.1F);
        float scale = 2.0F - pulse;
        ctx.method_51448().method_22905(scale, scale, scale);
        ctx.method_25300(this.field_22793, sub, 0, -8, -256);
        // Popping restores the matrix, so the rest of the screen is not drawn translated, rotated
        // or scaled.
        ctx.method_51448().method_22909();

        // Vanilla Multiplayer button tooltip
        if (isr$mpBtn != null) {
            // Hover is tested directly, with the same inclusive bounds as mouseClicked, so the
            // button's active flag does not affect it.
            boolean mpHov = mouseX >= isr$mpBtn.method_46426() && mouseX <= isr$mpBtn.method_46426() + isr$mpBtn.method_25368()
                         && mouseY >= isr$mpBtn.method_46427() && mouseY <= isr$mpBtn.method_46427() + isr$mpBtn.method_25364();
            if (mpHov) {
                class_2561 tip = class_2561.method_43470(ISRSession.tr("In development", "В разработке"));
                ctx.method_51438(this.field_22793, tip, mouseX, mouseY);
            }
        }
    }
}
