// Stand-in for Minecraft's MathHelper (class_3532), written for this project.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /**
     * Exact sine and cosine, while the game reads a lookup table.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
