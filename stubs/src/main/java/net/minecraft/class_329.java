package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/** Stand-in for Minecraft 1.21.1's InGameHud (class_329): the food bar draws nothing; then Fabric's HUD callbacks. */
public class class_329 {
    private static class_2960 field_45327 = class_2960.method_60654("hud/food_empty");
    private static class_2960 field_45328 = class_2960.method_60654("hud/food_half");
    private static class_2960 field_45298 = class_2960.method_60654("hud/food_full");
    private static class_2960 field_45324 = class_2960.method_60654("hud/food_empty_hunger");
    private static class_2960 field_45325 = class_2960.method_60654("hud/food_half_hunger");
    private static class_2960 field_45326 = class_2960.method_60654("hud/food_full_hunger");
    private int field_2042;
    private class_5819 field_2034 = new java.util.Random()::nextInt;

    /**
     * Draws only the food bar, then Fabric's HUD callback; the game also draws the hotbar, health,
     * crosshair and more.
     */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        field_2042++;
        class_1041 window = class_310.method_1551().method_22683();
        method_58477(context, class_310.method_1551().field_1724, window.method_4502() - 39, window.method_4486() / 2 + 91);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /**
     * Empty in this stub; the game draws the food icons from the sprites above.
     */
    private void method_58477(class_332 context, class_1657 player, int top, int right) {}
}
