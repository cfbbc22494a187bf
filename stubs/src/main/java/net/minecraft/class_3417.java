// Stand-in for Minecraft's SoundEvents (class_3417), written for this project. Each vanilla
// event gets the id minecraft:field_NNNNN, since only its intermediary name is known here.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14562 = of("field_14562");
    public static final class_3414 field_14608 = of("field_14608");
    public static final class_3414 field_14625 = of("field_14625");
    public static final class_3414 field_14664 = of("field_14664");
    public static final class_3414 field_14713 = of("field_14713");
    public static final class_3414 field_14797 = of("field_14797");
    public static final class_3414 field_14879 = of("field_14879");
    public static final class_3414 field_14958 = of("field_14958");
    public static final class_3414 field_14967 = of("field_14967");
    public static final class_3414 field_14982 = of("field_14982");
    public static final class_3414 field_14999 = of("field_14999");
    public static final class_3414 field_15016 = of("field_15016");
    public static final class_3414 field_38068 = of("field_38068");
    public static final class_3414 field_38075 = of("field_38075");
    public static final class_3414 field_38076 = of("field_38076");
    public static final class_3414 field_38077 = of("field_38077");

    private class_3417() {}

    private static class_3414 of(String name) {
        // The game's SoundEvents also registers each event in the sound registry, but this stub
        // only builds the event and makes no registry call in this class.
        return class_3414.method_47908(new class_2960("minecraft", name));
    }
}
