// Stand-in for Minecraft's EntityNavigation (class_1408), written for this project: it walks
// straight at its target.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.target = entity;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
    }

    public boolean method_23966() {
        return target != null;
    }

    /** Sets the horizontal velocity toward the target, speed times movement speed, until within 1 block. */
    public void tick() {
        if (target == null) return;
        class_243 to = target.method_19538().method_1020(mob.method_19538()).method_18805(1.0, 0.0, 1.0);
        if (to.method_1027() <= 1.0 || target.isRemoved()) {
            target = null;
            return;
        }
        class_243 step = to.method_1029().method_1021(speed * mob.method_5996(class_5134.field_23719).getValue());
        mob.method_18800(step.field_1352, mob.method_18798().field_1351, step.field_1350);
    }
}
