// Stand-in for Minecraft's StatusEffects (class_1294), written for this project.
package net.minecraft;

/**
 * Only five effects exist here, while Minecraft defines many more.
 */
public final class class_1294 {
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5901 = new class_1291("mining_fatigue");
    public static final class_1291 field_5916 = new class_1291("nausea");
    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_38092 = new class_1291("darkness");

    private class_1294() {}
}
