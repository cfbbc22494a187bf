// Stand-in for Minecraft's StatusEffectInstance (class_1293), written for this project.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 getEffectType() {
        return type;
    }

    /** Counts down one tick; false once it has run out. */
    boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.name() + " " + amplifier + " (" + duration + " ticks)";
    }
}
