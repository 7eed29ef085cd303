/*
 * Draws a two-choice start menu over a drifting-particle backdrop and handles left clicks: the
 * upper box opens ISRMenuScreen, and the lower one only plays a sound and shows a hint while
 * hovered. method_25426 computes both box rectangles from the centre of field_22789 by field_22790
 * and seeds every particle. method_25394 then advances the particles each frame and paints the
 * gradient, particles, title, subtitle and finally the boxes. Drawing and method_25402 read the
 * same rectangle fields, so a click is caught exactly where its box is drawn.
 */
package net.fendalix.client.screen;

import java.util.Random;

import net.fendalix.ISRSession;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

/**
 * Mode select screen: Singleplayer or Multiplayer.
 * Multiplayer is not yet available (shows "Soon").
 */
public class ISRModeSelectScreen extends class_437 {

    // ── Feature flag for multiplayer ──
    private static final boolean MULTIPLAYER_ENABLED = false;

    // ── Animation ──
    private float time = 0f;

    // ── Button rects ──
    private int spX, spY, spW = 190, spH = 44;
    /**
     * Both boxes are 190 by 44. With centre cy, method_25426 puts the upper box at cy-58..cy-14
     * and the lower one at cy+14..cy+58, leaving a 28-pixel gap.
     */
    private int mpX, mpY, mpW = 190, mpH = 44;

    // ── Palette ──
    private static final int BG_TOP     = 0xFF05050F;
    private static final int BG_BOT     = 0xFF0A0A22;
    private static final int SUBTLE     = 0xFF888899;
    private static final int GOLD       = 0xFFFFAA00;

    // ── Particles ──
    private final float[] px  = new float[40];
    /**
     * px, py, pvx, pvy, ps and pc are parallel arrays of length 40, so index i in each describes
     * one particle. resetParticle fills all six for one index, and the loops use px.length as the
     * count.
     */
    private final float[] py  = new float[40];
    private final float[] pvx = new float[40];
    private final float[] pvy = new float[40];
    private final int[]   ps  = new int[40];
    private final int[]   pc  = new int[40];
    /**
     * Colours are ARGB with low alpha (0x18 to 0x33), so particles show only faintly over the
     * gradient.
     */
    private static final int[] PCOLS = {0x33FFFFFF, 0x2266AAFF, 0x22FFAA00, 0x1800FFCC, 0x22FF55FF, 0x22FFFF55};

    public ISRModeSelectScreen(class_437 parent) {
        // The parent argument is not stored, and method_25419 closes with method_1507(null)
        // instead.
        super(class_2561.method_43470("ItemSpeedRun"));
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;
        // Layout depends on the current dimensions, so every run of method_25426 recomputes the
        // rectangles and reseeds particles at random heights.
        spX = cx - spW / 2; spY = cy - spH - 14;
        mpX = cx - mpW / 2; mpY = cy + 14;

        for (int i = 0; i < px.length; i++) resetParticle(i, true);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        time += delta * 0.05f;

        for (int i = 0; i < px.length; i++) {
            // Positions are kept as floats, so steps below one pixel add up over frames.
            px[i] += pvx[i] * delta; py[i] += pvy[i] * delta;
            // A particle that has risen above y = -5 is respawned just below the bottom edge with
            // ry false, so the count stays at 40.
            if (py[i] < -5) resetParticle(i, false);
        }

        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;

        // The painting order sets the layering: gradient first, then particles over it, then text
        // and super's drawing, and the custom boxes last so they sit on top.
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, BG_TOP, BG_BOT);
        for (int i = 0; i < px.length; i++)
            ctx.method_25294((int) px[i], (int) py[i], (int) px[i] + ps[i], (int) py[i] + ps[i], pc[i]);

        renderTitle(ctx, cx, cy);
        renderSubtitle(ctx, cx, cy);
        super.method_25394(ctx, mouseX, mouseY, delta);
        renderButtons(ctx, mouseX, mouseY);
    }

    private void renderTitle(class_332 ctx, int cx, int cy) {
        // With spH 44, the title sits at cy-114, which is 46 pixels above the subtitle at cy-68.
        int titleY = cy - spH - 70;
        String text = "ItemSpeedRun";
        // Each glyph is drawn at twice its size, so the full width is the unscaled width times
        // two, and dx starts half of that to the left of centre.
        int totalW = field_22793.method_1727(text) * 2;
        int dx = cx - totalW / 2;
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            int fw = field_22793.method_1727(ch);
            // t runs from 0 at the first letter to 1 at the last; with 12 letters, t = i/11, and
            // Math.max prevents a division by zero for a one-letter string. Red stays 0xFF while
            // green falls from 0xDD to 0xAA and blue from 0x77 to 0x33; at i = 5, green is
            // (int)(221 - 51*5/11) = 197.
            float t = (float) i / Math.max(1, text.length() - 1);
            int r = lerp(0xFF, 0xFF, t), g = lerp(0xDD, 0xAA, t), b = lerp(0x77, 0x33, t);
            int col = 0xFF000000 | (r << 16) | (g << 8) | b;
            // The push, translate, scale and pop sequence confines the 2x transform to one glyph.
            // The shadow copy is offset by one pixel and drawn first, so the coloured letter
            // covers it.
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(dx + 1, titleY + 1, 0);
            ctx.method_51448().method_22905(2.0f, 2.0f, 1f);
            ctx.method_51433(field_22793, ch, 0, 0, 0x44000000, false);
            ctx.method_51448().method_22909();
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(dx, titleY, 0);
            ctx.method_51448().method_22905(2.0f, 2.0f, 1f);
            ctx.method_51433(field_22793, ch, 0, 0, col, false);
            ctx.method_51448().method_22909();
            // dx advances by this glyph's own width doubled, matching the scale, so proportional
            // letters don't overlap.
            dx += fw * 2;
        }
    }

    private void renderSubtitle(class_332 ctx, int cx, int cy) {
        int y = cy - spH - 24;
        ctx.method_25300(field_22793, ISRSession.tr("isr.modeSelect.title"), cx, y, SUBTLE);
    }

    private void renderButtons(class_332 ctx, int mx, int my) {
        drawBtn(ctx, spX, spY, spW, spH, mx, my, 0xFF4488FF,
                ISRSession.tr("isr.modeSelect.singleplayer"));

        // Multiplayer button
        String label = ISRSession.tr("isr.modeSelect.multiplayer")
                       + ISRSession.tr(" — Soon...", " — Скоро...");
        // Hover uses inclusive bounds, the same test method_25402 uses, so the hint appears
        // exactly where a click is caught.
        boolean hov = mx >= mpX && mx <= mpX + mpW &&
                      my >= mpY && my <= mpY + mpH;

        // Unlike drawBtn, this box keeps fixed grey colours with a fainter shadow and sheen, and
        // only the label brightens on hover.
        int bg = 0x88080808, brd = 0xFF555555;
        int tc = hov ? 0xFFAAAAAA : 0xFF777777;

        ctx.method_25294(mpX + 3, mpY + 3, mpX + mpW + 3, mpY + mpH + 3, 0x22000000);
        ctx.method_25294(mpX, mpY, mpX + mpW, mpY + mpH, bg);
        ctx.method_25296(mpX + 2, mpY + 1, mpX + mpW - 2, mpY + 3, 0x11FFFFFF, 0x00FFFFFF);
        drawRoundBorder(ctx, mpX, mpY, mpX + mpW, mpY + mpH, brd);
        ctx.method_25300(field_22793, label,
                mpX + mpW / 2, mpY + mpH / 2 - 4, tc);
        // Hint
        if (hov) {
            String hint = ISRSession.tr("In development", "В разработке");
            ctx.method_25300(field_22793, hint,
                    mpX + mpW / 2, mpY + mpH + 6, SUBTLE);
        }
    }

    private void drawBtn(class_332 ctx, int x, int y, int w, int h,
                         int mx, int my, int accent, String lbl) {
        // The hover check counts x + w and y + h as inside, which reaches one pixel beyond the
        // filled rectangle.
        boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
        int bg = hov ? 0xCC1A1A36 : 0xCC0E0E22;
        // The idle border is the accent at half brightness from dimColor; for 0xFF4488FF that is
        // 0xFF22447F.
        int brd = hov ? accent : dimColor(accent, 0.5f);

        // The layers go shadow offset by 3 pixels, fill, a 2-pixel top sheen fading to
        // transparent, then the border. The label takes the border colour, so it also dims when
        // idle.
        ctx.method_25294(x + 3, y + 3, x + w + 3, y + h + 3, 0x44000000);
        ctx.method_25294(x, y, x + w, y + h, bg);
        ctx.method_25296(x + 2, y + 1, x + w - 2, y + 3, 0x33FFFFFF, 0x00FFFFFF);
        drawRoundBorder(ctx, x, y, x + w, y + h, brd);
        // The glow keeps the accent's RGB and forces alpha to 0x08, so 0xFF4488FF becomes
        // 0x084488FF. It is drawn one pixel outside the border.
        if (hov) { int glow = (accent & 0x00FFFFFF) | 0x08000000;
            drawRoundBorder(ctx, x - 1, y - 1, x + w + 1, y + h + 1, glow); }
        ctx.method_25300(field_22793, lbl,
                x + w / 2, y + h / 2 - 4, brd);
    }

    /**
     * Draws four one-pixel strips along the edges, each stopping a pixel short of the corners, so
     * the corner pixels stay unfilled and the box reads as rounded.
     */
    private void drawRoundBorder(class_332 ctx, int x1, int y1, int x2, int y2, int c) {
        ctx.method_25294(x1 + 1, y1, x2 - 1, y1 + 1, c);
        ctx.method_25294(x1 + 1, y2 - 1, x2 - 1, y2, c);
        ctx.method_25294(x1, y1 + 1, x1 + 1, y2 - 1, c);
        ctx.method_25294(x2 - 1, y1 + 1, x2, y2 - 1, c);
    }

    /**
     * The int cast truncates toward zero, so fractional results round down for the non-negative
     * channel values used here.
     */
    private int lerp(int a, int b, float t) { return (int)(a + (b - a) * t); }
    private int dimColor(int c, float f) {
        // Scales each of R, G and B by f and truncates, then forces alpha to 0xFF, discarding the
        // input alpha.
        int r = (int)(((c >> 16) & 0xFF) * f), g = (int)(((c >> 8) & 0xFF) * f), b = (int)((c & 0xFF) * f);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons, and clicks outside both boxes, go to
        // super.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        // Coordinates are truncated to int before the same inclusive bounds tests used for hover.
        int mx = (int) mouseX, my = (int) mouseY;

        if (mx >= spX && mx <= spX + spW && my >= spY && my <= spY + spH) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_47978(class_3417.field_15015, 1.0f));
            this.field_22787.method_1507(new ISRMenuScreen(this));
            return true;
        }
        if (mx >= mpX && mx <= mpX + mpW && my >= mpY && my <= mpY + mpH) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_4757(class_3417.field_14624.comp_349(), 0.5f, 0.6f));
            return true; // click sound feedback but screen not yet implemented
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void resetParticle(int i, boolean ry) {
        // The spawn area is at least 800 by 600 even on a smaller screen, so some particles start
        // off-screen to the right or below.
        int W = Math.max(this.field_22789, 800), H = Math.max(this.field_22790, 600);
        Random rnd = new Random();
        px[i] = rnd.nextInt(W);
        // With ry true, particles scatter over the full height for the first frame; with ry false,
        // a particle spawns 4 pixels below H and rises into view.
        py[i] = ry ? rnd.nextInt(H) : H + 4;
        // Horizontal drift lies in [-0.15, 0.15) and upward speed in (-0.60, -0.20] per unit of
        // delta, while size is 1 to 3 pixels.
        pvx[i] = (rnd.nextFloat() - 0.5f) * 0.30f;
        pvy[i] = -(0.20f + rnd.nextFloat() * 0.40f);
        ps[i] = 1 + rnd.nextInt(3);
        pc[i] = PCOLS[rnd.nextInt(PCOLS.length)];
    }

    @Override public boolean method_25421() { return true; }
    /**
     * Closing hands null to method_1507 rather than returning to a previous screen, and the null
     * check skips the call when field_22787 is unset.
     */
    @Override public void method_25419() { if (this.field_22787 != null) this.field_22787.method_1507(null); }
    /**
     * Left empty, because the backdrop is painted at the start of method_25394 instead.
     */
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}
}
