/*
 * Draws the speedrun HUD overlays each frame from static ISRSession state. render picks the
 * panels: a top-center timer panel while a run is active with a target item, and a four-line
 * result panel at the top right while showVictoryHud is set. The two checks are independent, so
 * both panels can appear in the same frame. Every panel uses drawPanel for its frame, and its
 * width comes from the measured text plus fixed padding, so the panel grows with translated labels
 * and long names.
 */
package net.fendalix.client;

import net.fendalix.ISRServerSession;
import net.fendalix.ISRSession;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * ISR HUD renderer.
 *
 * Layout (top-center panel):
 * ┌─────────────────────────────────────────┐
 * │  2:34:567  │  [Item Icon]               │
 * └─────────────────────────────────────────┘
 *
 * During victory: panel with time, player, mob and item (top right)
 * During active game: timer + item shown
 * When idle: nothing
 */
public class ISRHudRenderer {

    /**
     * ARGB colours. The 0xDD alpha makes the background mostly opaque, while the text and border
     * colours are fully opaque.
     */
    private static final int BG         = 0xDD080818;
    private static final int GOLD       = 0xFFFFAA00;
    private static final int GOLD_DIM   = 0xFF776633;
    private static final int GREEN      = 0xFF44FF44;


    public static void render(class_332 ctx, float tickDelta) {
        // During active speedrun: show timer + item
        if (ISRSession.isSpeedrunActive && ISRSession.targetItem != null) {
            // Server mode: only speedrunners see item, spectators see timer only
            boolean showItem = !ISRServerSession.active || ISRSession.isLocalSpeedrunner;
            renderTimer(ctx, showItem);
        }

        // Victory screen
        if (ISRSession.showVictoryHud) {
            renderVictoryHud(ctx);
        }
    }

    /**
     * Single timer panel: time + milliseconds + item icon.
     * Top center of screen.
     */
    private static void renderTimer(class_332 ctx, boolean showItem) {
        class_310 mc = class_310.method_1551();
        // Returns before any drawing when the client or its field_1724 is missing, so no timer
        // panel appears in that case.
        if (mc == null || mc.field_1724 == null) return;

        int screenW = mc.method_22683().method_4486();

        // Example: 154567 ms gives totalSec 154, minutes 2, seconds 34 and millis 567, drawn as
        // "2:34" plus ":567". Minutes never roll into hours, so 3723000 ms shows as "62:03".
        long ms = ISRSession.getElapsedMs();
        long totalSec = ms / 1000;
        long minutes = totalSec / 60;
        long seconds = totalSec % 60;
        long millis = ms % 1000;

        String mainTime = String.format("%d:%02d", minutes, seconds);
        String millisPart = String.format(":%03d", millis);

        // Measure widths
        int mainTimeW = mc.field_1772.method_1727(mainTime) * 2; // scaled 2x
        int millisW = mc.field_1772.method_1727(millisPart);
        int iconSize = 16;
        int padL = 12, padR = 12, gapTime = 2, gapDiv = 6, divW = 1;
        // With the item shown, the fixed overhead is 12+2+6+1+6+16+12 = 55 px plus both text
        // widths. Without it, the overhead is 12+2+12 = 26 px.
        int totalW = showItem
                ? padL + mainTimeW + gapTime + millisW + gapDiv + divW + gapDiv + iconSize + padR
                : padL + mainTimeW + gapTime + millisW + padR;
        int totalH = 26;

        // Centres the panel by subtracting half its width from mid-screen. Integer division can
        // leave it one pixel off centre.
        int startX = screenW / 2 - totalW / 2;
        int startY = 4;

        // Background panel
        drawPanel(ctx, startX, startY, totalW, totalH);

        // Main time: 2x scaled
        int cursorX = startX + padL;
        // (26 - 16) / 2 = 5, so the 16 px band for the doubled text and the item icon begins 5 px
        // below the panel top (y = 9).
        int baseY = startY + (totalH - 16) / 2; // vertically center for 2x scale

        // The push, translate and scale steps make the text drawn at 0,0 appear at cursorX,baseY
        // at double size. The later pop restores the unscaled matrix for the milliseconds, divider
        // and icon.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(cursorX, baseY, 0);
        ctx.method_51448().method_22905(2.0f, 2.0f, 1.0f);
        mc.field_1772.method_27521(mainTime, 0, 0, GOLD, false,
                ctx.method_51448().method_23760().method_23761(),
                ctx.method_51450(), class_327.class_6415.field_33993,
                0, 15728880);
        // Flush scaled text before popping matrix
        ctx.method_51452();
        ctx.method_51448().method_22909();
        cursorX += mainTimeW + gapTime;

        // Milliseconds: normal size, dimmer
        int millisY = baseY + 4; // align with main time's bottom
        // With baseY 9, the milliseconds sit at y 13 in normal size, with a shadow, just after the
        // scaled time and the 2 px gap.
        ctx.method_51433(mc.field_1772, millisPart, cursorX, millisY, GOLD_DIM, true);
        cursorX += millisW + gapDiv;

        // Divider + target item icon (only for speedrunners)
        if (showItem) {
            // The 1 px divider runs from startY+4 to startY+22, leaving a 4 px inset at the top
            // and bottom of the 26 px panel.
            ctx.method_25294(cursorX, startY + 4, cursorX + divW, startY + totalH - 4, GOLD_DIM);
            cursorX += divW + gapDiv;
            // A fresh stack of the target item is drawn at baseY, so the 16 px icon fills the same
            // band as the scaled time.
            ctx.method_51427(new class_1799(ISRSession.targetItem), cursorX, baseY);
        }
    }

    /** HUD panel with the mob and the item to collect. */
    private static void renderLocalSpeedrunnerHud(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;

        class_327 tr = mc.field_1772;

        // Item to collect
        String goalLabel = ISRSession.tr("isr.hud.goal");
        String itemStr = goalLabel + ISRSession.getItemDisplayName();
        // Mob
        String mobLabel = ISRSession.tr("isr.hud.mob");
        String mobStr = mobLabel + ISRSession.getMobDisplayName();

        int w1 = tr.method_1727(itemStr);
        int w2 = tr.method_1727(mobStr);
        int maxW = Math.max(w1, w2);
        // Text starts 10 px in from the left, so adding 40 to the widest line leaves 30 px of
        // trailing space.
        int panelW = maxW + 40;
        int lineH = 12;
        // Two 12 px lines plus 4 px above and below give a 32 px tall panel. The text begins at
        // panelY+6.
        int panelH = 4 + lineH * 2 + 4;

        int panelX = 5;
        int panelY = 32;

        drawPanel(ctx, panelX, panelY, panelW, panelH);

        int tx = panelX + 10;
        int ty = panelY + 6;

        // The "§a" and "§b" prefixes are Minecraft formatting codes that tint the mob and item
        // lines over the grey base colour.
        ctx.method_51433(tr, "§a" + mobStr, tx, ty, 0xFFCCCCCC, true);
        ty += lineH;
        ctx.method_51433(tr, "§b" + itemStr, tx, ty, 0xFFCCCCCC, true);
    }

    /** HUD for spectators: watched speedrunner, plus mob and item when not on a server. */
    private static void renderSpectatorHud(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;

        boolean isMultiplayer = ISRServerSession.active;
        class_327 tr = mc.field_1772;

        // Speedrunner name
        String watchingLabel = ISRSession.tr("isr.hud.watching");
        String speedrunnerStr = watchingLabel + ISRSession.speedrunnerName;

        int w1 = tr.method_1727(speedrunnerStr);
        int maxW = w1;

        // Mob target (offline only)
        String mobStr = null, itemStr = null;
        // Only when no server session is active does the panel add the mob and item lines, and
        // maxW then covers all three strings.
        if (!isMultiplayer) {
            String mobLabel = ISRSession.tr("isr.hud.mob");
            mobStr = mobLabel + ISRSession.getMobDisplayName();
            String itemLabel = ISRSession.tr("isr.hud.item");
            itemStr = itemLabel + ISRSession.getItemDisplayName();
            int w2 = tr.method_1727(mobStr);
            int w3 = tr.method_1727(itemStr);
            maxW = Math.max(w1, Math.max(w2, w3));
        }

        int panelW = maxW + 40;
        int lineH = 12;
        int lines = isMultiplayer ? 1 : 3;
        // One line gives 4+12+4 = 20 px, and three lines give 44 px.
        int panelH = 4 + lineH * lines + 4;
        int panelX = 5;
        int panelY = 32;

        drawPanel(ctx, panelX, panelY, panelW, panelH);

        int tx = panelX + 10;
        int ty = panelY + 6;

        ctx.method_51433(tr, "§e" + speedrunnerStr, tx, ty, 0xFFCCCCCC, true);

        if (!isMultiplayer) {
            ty += lineH;
            String mobLabel = ISRSession.tr("isr.hud.mob");
            ctx.method_51433(tr, "§a" + mobLabel + ISRSession.getMobDisplayName(), tx, ty, 0xFFCCCCCC, true);
            ty += lineH;
            String itemLabel = ISRSession.tr("isr.hud.item");
            ctx.method_51433(tr, "§b" + itemLabel + ISRSession.getItemDisplayName(), tx, ty, 0xFFCCCCCC, true);
        }
    }

    private static void renderVictoryHud(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;

        int screenW = mc.method_22683().method_4486();
        class_327 tr = mc.field_1772;

        // Line 1: Speedrunner's time
        String timeStr = ISRSession.tr("isr.hud.time") + ISRSession.formatTime(ISRSession.getElapsedMs());
        // Line 2: Speedrunner name
        String playerStr = ISRSession.tr("isr.hud.player") + ISRSession.playerName;
        // Line 3: Mob
        String mobStr = ISRSession.tr("isr.hud.mob") + ISRSession.getMobDisplayName();
        // Line 4: Item
        String itemStr = ISRSession.tr("isr.hud.item") + ISRSession.getItemDisplayName();

        int w1 = tr.method_1727(timeStr);
        int w2 = tr.method_1727(playerStr);
        int w3 = tr.method_1727(mobStr);
        int w4 = tr.method_1727(itemStr);
        int maxW = Math.max(w1, Math.max(w2, Math.max(w3, w4)));
        int panelW = maxW + 40;
        int lineH = 12;
        // Four lines give 4+48+4 = 56 px.
        int panelH = 4 + lineH * 4 + 4;

        // Anchored to the right edge with a 5 px margin: for a 200 px panel on a 480 px wide
        // screen, panelX is 275.
        int panelX = screenW - panelW - 5;
        int panelY = 5;

        drawPanel(ctx, panelX, panelY, panelW, panelH);

        int tx = panelX + 10;
        int ty = panelY + 6;

        // The time line keeps the plain GREEN colour, and the player line the grey. Only the mob
        // and item lines carry formatting codes.
        ctx.method_51433(tr, timeStr, tx, ty, GREEN, true);
        ty += lineH;
        ctx.method_51433(tr, playerStr, tx, ty, 0xFFCCCCCC, true);
        ty += lineH;
        ctx.method_51433(tr, "§a" + mobStr, tx, ty, 0xFFCCCCCC, true);
        ty += lineH;
        ctx.method_51433(tr, "§b" + itemStr, tx, ty, 0xFFCCCCCC, true);
    }

    /**
     * Layers are painted back to front. First a translucent shadow offset 2 px right and down,
     * then the background, a top sheen that fades from faint white to zero alpha, and the gold
     * edges.
     */
    private static void drawPanel(class_332 ctx, int x, int y, int w, int h) {
        // Simple shadow
        ctx.method_25294(x + 2, y + 2, x + w + 2, y + h + 2, 0x44000000);
        // Background
        ctx.method_25294(x, y, x + w, y + h, BG);
        // Glossy sheen on top
        ctx.method_25296(x + 3, y + 1, x + w - 3, y + 3, 0x22FFFFFF, 0xFFFFFF);
        // Border
        ctx.method_25294(x + 2, y, x + w - 2, y + 1, GOLD);
        // The edges stop 2 px short of each corner, which cuts the corners off the frame.
        ctx.method_25294(x + 2, y + h - 1, x + w - 2, y + h, GOLD);
        ctx.method_25294(x, y + 2, x + 1, y + h - 2, GOLD);
        ctx.method_25294(x + w - 1, y + 2, x + w, y + h - 2, GOLD);
        // Corner accents
        ctx.method_25294(x + 1, y + 1, x + 2, y + 2, GOLD);
        ctx.method_25294(x + w - 2, y + 1, x + w - 1, y + 2, GOLD);
        ctx.method_25294(x + 1, y + h - 2, x + 2, y + h - 1, GOLD);
        ctx.method_25294(x + w - 2, y + h - 2, x + w - 1, y + h - 1, GOLD);
    }
}
