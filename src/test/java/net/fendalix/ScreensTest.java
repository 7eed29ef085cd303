/*
 * Checks the screens from the title screen on: the startup log order, the relabelled title
 * buttons, the ISR menu's random pair and its buttons, mode select, the multiplayer address form,
 * and the inclusive button edges. Coordinates passed to act are screen pixels; on the menu the
 * buttons sit at y 110, 140 and 170 on the center column at x 213.
 */
package net.fendalix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fendalix.client.screen.ISRMenuScreen;
import net.fendalix.client.screen.ISRModeSelectScreen;
import net.fendalix.client.screen.ISRMultiplayerScreen;
import net.minecraft.class_1311;
import net.minecraft.class_1802;
import net.minecraft.class_412;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;

class ScreensTest extends InGame {

    @Test
    void startRunsTheEntrypointsAndOpensTheTitleScreen() throws Exception {
        // The debug log must show initializing before initialized, both written while Game.start
        // ran the entrypoints.
        String log = Files.readString(Path.of("isr_debug.log"));
        assertTrue(log.indexOf("=== ItemSpeedRun mod initializing ===") < log.indexOf("=== ItemSpeedRun mod initialized ==="));
        assertTrue(log.contains("initializing"));
        assertInstanceOf(class_442.class, screen());
    }

    @Test
    void titleScreenRelabelsMultiplayerAndOpensTheMenu() {
        // Hovering the inactive Multiplayer button shows its tooltip, and the title is drawn near
        // 26x,7x with no splash text.
        String shown = act("hover 213 140");
        assertTrue(shown.matches("(?s).*26\\d,7\\d ItemSpeedRun.*"), shown);
        assertFalse(shown.contains("Splash text!"), shown);
        assertTrue(shown.contains("[Multiplayer] (inactive)"), shown);
        assertTrue(shown.contains("tooltip: In development"), shown);

        // Clicking that button only plays the bass note and stays on the title screen, while 213
        // 110 opens the ISR menu.
        shown = act("click 213 140");
        assertTrue(shown.contains("sound: block.note_block.bass"), shown);
        assertInstanceOf(class_442.class, screen());

        act("click 213 110");
        assertInstanceOf(ISRMenuScreen.class, screen());
    }

    @Test
    void menuShowsAPairOffersAnotherStartsAndGoesBack() {
        String shown = act("click 213 110");
        assertTrue(shown.contains("Mob: " + ISRSession.getMobDisplayName()), shown);
        assertTrue(shown.contains("Item: " + ISRSession.getItemDisplayName()), shown);
        assertTrue(shown.contains("item " + net.minecraft.class_7923.field_41178.method_10221(ISRSession.targetItem)), shown);

        var mob = ISRSession.selectedMob;
        var item = ISRSession.targetItem;
        // Up to 20 rerolls run until either half differs, because a single reroll could repeat
        // both by chance.
        for (int i = 0; i < 20 && mob == ISRSession.selectedMob && item == ISRSession.targetItem; i++) act("click 213 110");
        assertTrue(mob != ISRSession.selectedMob || item != ISRSession.targetItem);

        // 213 170 is Back and returns to the title screen.
        act("click 213 170");
        assertInstanceOf(class_442.class, screen());

        act("click 213 110");
        shown = act("click 213 140");
        assertTrue(shown.contains("joined world \"ISR mob: " + ISRSession.getMobDisplayName()), shown);
        assertNotNull(player());
    }

    @Test
    void menuPicksOnlyMobsOutsideMiscAndNeverAir() {
        act("click 213 110");
        // 200 rerolls check both filters, never a misc-group mob and never air.
        for (int i = 0; i < 200; i++) {
            act("click 213 110");
            assertNotEquals(class_1311.field_17715, ISRSession.selectedMob.method_5891());
            assertNotSame(class_1802.field_8162, ISRSession.targetItem);
        }
    }

    @Test
    void modeSelectOpensTheMenuAndKeepsMultiplayerShut() {
        act("open " + ISRModeSelectScreen.class.getName());
        String shown = act("hover 213 150");
        assertTrue(shown.contains("Choose a mode"), shown);
        assertTrue(shown.contains("Multiplayer — Soon..."), shown);
        assertTrue(shown.contains("In development"), shown);

        // In mode select the Multiplayer click plays the bass note and stays put, while 213 80
        // opens the menu.
        shown = act("click 213 150");
        assertTrue(shown.contains("sound: block.note_block.bass"), shown);
        assertInstanceOf(ISRModeSelectScreen.class, screen());

        act("click 213 80");
        assertInstanceOf(ISRMenuScreen.class, screen());
    }

    @Test
    void multiplayerScreenConnectsToAValidAddressOnly() {
        act("open " + ISRMultiplayerScreen.class.getName());
        // An empty address and a non-numeric port both keep the screen; a bare host connects on
        // port 25565, and an explicit 25570 is kept.
        act("click 213 215");
        assertInstanceOf(ISRMultiplayerScreen.class, screen());
        act("type localhost:port");
        act("click 213 215");
        assertInstanceOf(ISRMultiplayerScreen.class, screen());

        act("type localhost");
        String shown = act("click 213 215");
        assertInstanceOf(class_412.class, screen());
        assertTrue(shown.contains("connect: localhost:25565"), shown);

        act("open " + ISRMultiplayerScreen.class.getName());
        act("type localhost:25570");
        assertTrue(act("click 213 215").contains("connect: localhost:25570"));
    }

    @Test
    void multiplayerScreenHostsAndGoesBack() {
        act("open " + ISRMultiplayerScreen.class.getName());
        // 213 250 goes back to the title; 213 100 hosts, which clears the chosen mob and joins a
        // world.
        act("click 213 250");
        assertInstanceOf(class_442.class, screen());

        ISRSession.selectedMob = type("cow");
        act("open " + ISRMultiplayerScreen.class.getName());
        act("click 213 100");
        assertTrue(ISRSession.isHosting);
        assertNull(ISRSession.selectedMob);
        assertNotNull(player());
    }

    @Test
    void buttonHitAreasIncludeBothEdges() {
        // On the title screen x 313 is still inside the button and 314 is past it; on the menu,
        // Back's corner at 118,188 counts as a hit while 119,189 is one row below it.
        act("click 314 128");
        assertInstanceOf(class_442.class, screen());
        act("click 313 128");
        assertInstanceOf(ISRMenuScreen.class, screen());

        act("click 119 189");
        assertInstanceOf(ISRMenuScreen.class, screen());
        act("click 118 188");
        assertInstanceOf(class_442.class, screen());
    }
}
