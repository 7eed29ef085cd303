package net.minecraft;

/** Stand-in for Minecraft 1.21.1's CompassAnglePredicateProvider (class_7391): the needle's angle, in turns. */
public class class_7391 {
    public float method_43218(class_1799 stack, class_638 world, int seed, class_1297 entity) {
        return method_43214(entity, world.method_8510(), world.spawn);
    }

    private float method_43214(class_1297 entity, long time, class_2338 pos) {
        return (float) (Math.atan2(pos.method_10260() + 0.5 - entity.method_23321(), pos.method_10263() + 0.5 - entity.method_23317()) / (Math.PI * 2));
    }
}
