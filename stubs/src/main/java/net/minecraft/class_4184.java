// Stand-in for Minecraft's Camera (class_4184), written for this project.
package net.minecraft;

public class class_4184 {
    private float yaw;

    public float method_19330() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
