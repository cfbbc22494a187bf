// Stand-in for Minecraft's LookControl (class_1333), written for this project.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_243 target;
    private float maxYawChange;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.target = new class_243(x, y, z);
        this.maxYawChange = maxYawChange;
    }

    /** Turns the head and body toward the point, by at most the given change a tick. */
    public void tick() {
        if (target == null) return;
        double dx = target.field_1352 - mob.method_23317();
        double dz = target.field_1350 - mob.method_23321();
        float wanted = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float delta = ((wanted - mob.getHeadYaw()) % 360.0f + 540.0f) % 360.0f - 180.0f;
        float yaw = mob.getHeadYaw() + Math.max(-maxYawChange, Math.min(maxYawChange, delta));
        mob.method_5847(yaw);
        mob.method_5636(yaw);
        mob.method_36456(yaw);
        target = null;
    }
}
