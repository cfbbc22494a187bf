// Stand-in for Minecraft's LimbAnimator (class_8080), written for this project.
package net.minecraft;

public class class_8080 {
    private float prevSpeed;
    private float speed;
    private float pos;

    /** Eases the swing speed toward the target and advances the swing by it. */
    public void updateLimbs(float targetSpeed) {
        prevSpeed = speed;
        speed += (Math.min(targetSpeed, 1.0f) - speed) * 0.4f;
        pos += speed;
    }

    public float method_48570(float tickDelta) {
        return prevSpeed + (speed - prevSpeed) * tickDelta;
    }

    public float method_48572(float tickDelta) {
        return pos - speed * (1.0f - tickDelta);
    }
}
