// Stand-in for Minecraft's RaycastContext (class_3959), written for this project.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** Every stand-in block's collider and visual shape are the same full cube. */
    public enum class_3960 {
        field_17558,
        field_23142
    }

    public enum class_242 {
        field_1348
    }
}
