package net.minecraft;

/** Stand-in for Minecraft 1.21.1's SoundManager (class_1144): a played sound is logged. */
public class class_1144 {
    public void method_4873(class_1109 sound) { class_310.log("sound: " + sound.sound() + " pitch " + sound.pitch()); }
}
