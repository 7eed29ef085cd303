package net.fendalix.client;

import net.fendalix.ISRSession;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_442;
import net.minecraft.class_525;

/**
 * Auto-creates and starts a new Minecraft singleplayer world for the ISR speedrun.
 */
public class ISRWorldCreator {

    public static volatile boolean ISR_AUTO_CREATE = false;
    public static volatile String ISR_WORLD_NAME = "ISR World";

    /**
     * Schedule world creation. Sets up ISRSession with a fresh timer.
     */
    public static void createAndStartWorld(class_310 client) {
        // The name is chosen first because both maps below are keyed by it.
        ISR_WORLD_NAME = generateWorldName(client);

        // Register world → mob/item mapping
        ISRSession.worldMobMap.put(ISR_WORLD_NAME, ISRSession.selectedMob);
        ISRSession.worldItemMap.put(ISR_WORLD_NAME, ISRSession.targetItem);

        // Reset timer to zero
        ISRSession.startTime = 0;
        ISRSession.endTime = 0;
        ISRSession.totalPaused = 0;

        ISR_AUTO_CREATE = true;

        // Opening is deferred to the client's task queue rather than run inside the caller.
        client.execute(() -> {
            class_525.method_31130(client, null);
        });
    }

    /**
     * As the game menu does, the world's connection is closed, the client disconnects and the title
     * screen opens.
     */
    public static void leaveGame(class_310 client) {
        if (client.field_1687 != null) client.field_1687.method_8525();
        client.method_18099();
        client.method_1507(new class_442());
    }

    /** Picks a world name that does not exist yet, appending " #n" when needed. */
    private static String generateWorldName(class_310 client) {
        class_32 storage = client.method_1586();
        String mob = ISRSession.getMobDisplayName();
        String item = ISRSession.getItemDisplayName();
        String base = "ISR mob: " + mob + " item: " + item;
        // If the lookup throws, the candidate is used as is. Numbering starts at " #2".
        try {
            if (!storage.method_230(base)) return base;
        } catch (Exception e) { return base; }
        int n = 2;
        while (true) {
            String name = base + " #" + n;
            try {
                if (!storage.method_230(name)) return name;
            } catch (Exception e) { return name; }
            n++;
        }
    }
}
