// Stand-in for Minecraft's Vec3d (class_243), written for this project.
package net.minecraft;

/**
 * No equals or hashCode here, so vectors compare by identity, not by value as in the game.
 */
public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1019(class_243 o) {
        return new class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350);
    }

    public class_243 method_1020(class_243 o) {
        return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350);
    }

    public class_243 method_1021(double f) {
        return method_18805(f, f, f);
    }

    public class_243 method_18805(double fx, double fy, double fz) {
        return new class_243(field_1352 * fx, field_1351 * fy, field_1350 * fz);
    }

    public double method_1026(class_243 o) {
        return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350;
    }

    public double method_1027() {
        return method_1026(this);
    }

    /** A vector shorter than 1.0E-4 normalizes to zero, as in the game. */
    public class_243 method_1029() {
        double length = Math.sqrt(method_1027());
        return length < 1.0E-4 ? new class_243(0.0, 0.0, 0.0) : method_1021(1.0 / length);
    }

    public class_243 method_22882() {
        return method_1021(-1.0);
    }

    public double distanceTo(class_243 o) {
        return Math.sqrt(method_1020(o).method_1027());
    }

    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", field_1352, field_1351, field_1350);
    }
}
