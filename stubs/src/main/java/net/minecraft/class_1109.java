package net.minecraft;

/** Stand-in for Minecraft 1.21.1's PositionedSoundInstance (class_1109): a sound with pitch and volume. */
public record class_1109(class_3414 sound, float pitch, float volume) {
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return new class_1109(sound.comp_349(), pitch, 0.25F); }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound, pitch, volume); }
}
