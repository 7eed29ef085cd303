package net.minecraft;

/** Stand-in for Minecraft 1.21.1's VertexConsumerProvider (class_4597); its Immediate draws into a DrawContext. */
public interface class_4597 {
    class class_4598 implements class_4597 {
        public final class_332 context;

        public class_4598(class_332 context) { this.context = context; }
    }
}
