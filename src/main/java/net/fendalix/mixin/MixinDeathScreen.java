/*
 * When the session belongs to this mod, the targeted death screen gets an info block and two
 * custom, hand-drawn buttons in place of its own. init decides once whether this layout applies
 * and stores the button rectangles and isrVisible. render draws the pulsing title, run time,
 * runner, mob, item and cause, and mouseClicked hit-tests the same rectangles before vanilla
 * handling runs. In multiplayer speedruns init takes the early exit and leaves isrVisible false,
 * so the other two hooks do nothing.
 */
package net.fendalix.mixin;

import net.fendalix.ISRLog;
import net.fendalix.ISRServerSession;
import net.fendalix.ISRSession;
import net.fendalix.client.ISRWorldCreator;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_418;
import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_418.class)
public class MixinDeathScreen {
        /**
         * Retry hit rectangle; its size is fixed at 200x22 and its position is set in init from
         * the screen centre, and render and mouseClicked read the same values.
         */
        private int isrRetryX, isrRetryY, isrRetryW = 200, isrRetryH = 22;
        /**
         * Menu rectangle, sized like Retry and placed 28 pixels lower: Retry spans cy+25 to cy+47
         * and Menu spans cy+53 to cy+75, leaving a 6-pixel gap so one click cannot hit both.
         */
        private int isrMenuX, isrMenuY, isrMenuW = 200, isrMenuH = 22;
        /**
         * Set only in init once the custom layout applies, and it gates both render and click
         * handling for this screen instance.
         */
        private boolean isrVisible = false;
        private float animTime = 0;

        @Inject(method = "init", at = @At("TAIL"))
        private void isr$onInit(CallbackInfo ci) {
                class_310 mc = class_310.method_1551();
                if (mc == null)
                        return;
                // In multiplayer speedruns the player respawns right away and the death screen is closed.
                if (ISRSession.isSpeedrunActive && isMultiplayer(mc)) {
                        // This runs before the screen is cleared, and because init returns here
                        // isrVisible stays false.
                        if (mc.field_1724 != null)
                                mc.field_1724.method_7331();
                        mc.method_1507(null);
                        return;
                }
                // Nothing is shown unless a speedrun is running, one has started, or the server
                // session is active; isISRWorld rejects that last case again, so only client-side
                // sessions reach the layout.
                if (!ISRSession.isSpeedrunActive && ISRSession.startTime == 0 && !ISRServerSession.active)
                        return;
                if (!isISRWorld())
                        return;

                isrVisible = true;
                class_418 self = (class_418) (Object) this;
                int cx = self.field_22789 / 2, cy = self.field_22790 / 2;

                // Every class_4185 child gets field_22764 cleared; the custom buttons are drawn
                // and hit-tested by this mixin rather than being added as children.
                for (class_364 el : self.method_25396()) {
                        if (el instanceof class_4185 btn)
                                btn.field_22764 = false;
                }

                isrRetryX = cx - isrRetryW / 2;
                isrRetryY = cy + 25;
                isrMenuX = cx - isrMenuW / 2;
                isrMenuY = cy + 53;
        }

        @Inject(method = "render", at = @At("TAIL"))
        private void isr$onRender(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
                if (!isrVisible)
                        return;

                animTime += delta * 0.05f;
                class_418 self = (class_418) (Object) this;
                int cx = self.field_22789 / 2, cy = self.field_22790 / 2;

                // pulse swings between 0 and 1, so redAlpha runs from 170 to 255 and is packed
                // above the RGB value 0xFF2200.
                float pulse = (float) (Math.sin(animTime * 3) * 0.5 + 0.5);
                int redAlpha = (int) (170 + pulse * 85);
                int redCol = (redAlpha << 24) | 0xFF2200;

                {
                        String title = ISRSession.tr("isr.death.title");
                        // The width is doubled because the title is drawn at scale 2, so
                        // translating by half of it centres the scaled text on cx.
                        int titleW = class_310.method_1551().field_1772.method_1727(title) * 2;
                        ctx.method_51448().method_22903();
                        ctx.method_51448().method_46416(cx - titleW / 2f, cy - 75, 0);
                        ctx.method_51448().method_22905(2.0f, 2.0f, 1.0f);
                        // The title is drawn twice: first offset by one unit in a translucent dark
                        // colour as a shadow, then in the pulsing red.
                        ctx.method_51433(class_310.method_1551().field_1772, title, 1, 1, 0x44000000, false);
                        ctx.method_51433(class_310.method_1551().field_1772, title, 0, 0, redCol, false);
                        ctx.method_51448().method_22909();
                        ctx.method_51452();
                }

                // A finished run shows the frozen duration; for example, start 10000, end 70000
                // and 5000 paused give 55000 ms. Otherwise the live elapsed time is shown.
                long ms = ISRSession.endTime > 0
                                ? (ISRSession.endTime - ISRSession.startTime) - ISRSession.totalPaused
                                : ISRSession.getElapsedMs();
                String timeStr = ISRSession.tr("isr.death.time") + ISRSession.formatTime(ms);
                ctx.method_25300(class_310.method_1551().field_1772, timeStr, cx, cy - 30,
                                0xFFAAAAAA);

                String playerLabel = ISRSession.tr("isr.death.player");
                ctx.method_25300(class_310.method_1551().field_1772,
                                playerLabel + ISRSession.speedrunnerName, cx, cy - 18, 0xFFCCCCCC);

                String mobLabel = ISRSession.tr("isr.death.mob");
                String itemLabel = ISRSession.tr("isr.death.item");
                // The section-sign codes colour the mob name green and the item name aqua, with a
                // reset between them.
                ctx.method_25300(class_310.method_1551().field_1772,
                                mobLabel + "\u00A7a" + ISRSession.getMobDisplayName() + "\u00A7r  " + itemLabel
                                                + "\u00A7b"
                                                + ISRSession.getItemDisplayName(),
                                cx, cy - 4, 0xFFCCCCCC);

                if (ISRSession.deathCause != null && !ISRSession.deathCause.isEmpty()) {
                        String causeLabel = ISRSession.tr("isr.death.cause");
                        ctx.method_25300(class_310.method_1551().field_1772,
                                        causeLabel + "\u00A7c" + ISRSession.deathCause, cx, cy + 10, 0xFFCCCCCC);
                }

                String retryLabel = ISRSession.tr("isr.death.retry");
                boolean hovRetry = mouseX >= isrRetryX && mouseX <= isrRetryX + isrRetryW
                                && mouseY >= isrRetryY && mouseY <= isrRetryY + isrRetryH;
                drawISRButton(ctx, isrRetryX, isrRetryY, isrRetryW, isrRetryH, hovRetry,
                                0xFF001500, 0xFF44FF44, 0xFF44FF44, retryLabel);

                String menuLabel = ISRSession.tr("isr.death.mainMenu");
                boolean hovMenu = mouseX >= isrMenuX && mouseX <= isrMenuX + isrMenuW
                                && mouseY >= isrMenuY && mouseY <= isrMenuY + isrMenuH;
                drawISRButton(ctx, isrMenuX, isrMenuY, isrMenuW, isrMenuH, hovMenu,
                                0xFF100800, 0xFFFFAA00, 0xFFFFAA00, menuLabel);
        }

        @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
        private void isr$onMouseClicked(double mouseX, double mouseY, int button,
                        CallbackInfoReturnable<Boolean> cir) {
                // Only the primary button is handled, and only while the custom layout is visible;
                // every other click reaches vanilla.
                if (!isrVisible || button != 0)
                        return;
                int mx = (int) mouseX, my = (int) mouseY;

                if (mx >= isrRetryX && mx <= isrRetryX + isrRetryW
                                && my >= isrRetryY && my <= isrRetryY + isrRetryH) {
                        class_310 mc = class_310.method_1551();
                        if (mc != null) {
                                // method_8525 is called on field_1687 first, and then the speedrun
                                // flag is raised, so the flag is already set when
                                // createAndStartWorld runs.
                                mc.field_1687.method_8525();
                                ISRSession.isSpeedrunActive = true;
                                ISRWorldCreator.createAndStartWorld(mc);
                        }
                        // Setting the result cancels vanilla click handling and marks the click as
                        // consumed, even when mc is null.
                        cir.setReturnValue(true);
                }

                if (mx >= isrMenuX && mx <= isrMenuX + isrMenuW
                                && my >= isrMenuY && my <= isrMenuY + isrMenuH) {
                        class_310 mc = class_310.method_1551();
                        if (mc != null) {
                                ISRLog.log("DEATH", "Menu button clicked - disconnecting");
                                // Session state is reset before ISRWorldCreator.leaveGame runs.
                                ISRSession.reset();
                                ISRWorldCreator.leaveGame(mc);
                        }
                        cir.setReturnValue(true);
                }
        }

        private void drawISRButton(class_332 ctx, int x, int y, int w, int h,
                        boolean hov, int bg, int brd, int tc, String label) {
                // Layers from bottom to top: a shadow offset by 3 pixels, the body fill (tinted on
                // hover), a faint white strip along the top, the border, and an outer glow on
                // hover.
                ctx.method_25294(x + 3, y + 3, x + w + 3, y + h + 3, 0x44000000);
                ctx.method_25294(x, y, x + w, y + h, hov ? blend(bg, 0xCC333355, 0.3f) : bg);
                ctx.method_25296(x + 2, y + 1, x + w - 2, y + 3, 0x22FFFFFF, 0x00FFFFFF);
                drawRoundBorder(ctx, x, y, x + w, y + h, hov ? lighten(brd, 0.3f) : brd);
                if (hov) {
                        // Keeps the border's RGB but forces the alpha to 0x08, so the ring one
                        // pixel outside is barely visible.
                        int glow = (brd & 0x00FFFFFF) | 0x08000000;
                        drawRoundBorder(ctx, x - 1, y - 1, x + w + 1, y + h + 1, glow);
                }
                ctx.method_25300(class_310.method_1551().field_1772, label,
                                x + w / 2, y + h / 2 - 4, tc);
        }

        /**
         * Each edge is one pixel thick and stops one pixel short of the corners, leaving the
         * corner pixels empty for a rounded look.
         */
        private void drawRoundBorder(class_332 ctx, int x1, int y1, int x2, int y2, int c) {
                ctx.method_25294(x1 + 1, y1, x2 - 1, y1 + 1, c);
                ctx.method_25294(x1 + 1, y2 - 1, x2 - 1, y2, c);
                ctx.method_25294(x1, y1 + 1, x1 + 1, y2 - 1, c);
                ctx.method_25294(x2 - 1, y1 + 1, x2, y2 - 1, c);
        }

        /**
         * Mixes the RGB channels linearly and drops both alphas, so the result is opaque. With
         * 0xFF001500, 0xCC333355 and t 0.3, red becomes 15 and blue becomes 25.
         */
        private int blend(int c1, int c2, float t) {
                int r = (int) (((c1 >> 16) & 0xFF) * (1 - t) + ((c2 >> 16) & 0xFF) * t);
                int g = (int) (((c1 >> 8) & 0xFF) * (1 - t) + ((c2 >> 8) & 0xFF) * t);
                int b = (int) ((c1 & 0xFF) * (1 - t) + (c2 & 0xFF) * t);
                return 0xFF000000 | (r << 16) | (g << 8) | b;
        }

        /**
         * Scales each channel by 1+f and caps it at 255; 0xFF44FF44 at 0.3 becomes 0xFF58FF58,
         * because 68 rises to 88 and green is already at the cap.
         */
        private int lighten(int c, float f) {
                int r = Math.min(255, (int) (((c >> 16) & 0xFF) * (1 + f)));
                int g = Math.min(255, (int) (((c >> 8) & 0xFF) * (1 + f)));
                int b = Math.min(255, (int) ((c & 0xFF) * (1 + f)));
                return 0xFF000000 | (r << 16) | (g << 8) | b;
        }

        /**
         * An active server session always excludes the layout; otherwise a running run, a recorded
         * end time or a chosen mob is enough.
         */
        private boolean isISRWorld() {
                if (ISRServerSession.active)
                        return false;
                return ISRSession.isSpeedrunActive || ISRSession.endTime != 0 || ISRSession.selectedMob != null;
        }

        private boolean isMultiplayer(class_310 mc) {
                return !mc.method_1496() || ISRSession.isHosting;
        }
}
