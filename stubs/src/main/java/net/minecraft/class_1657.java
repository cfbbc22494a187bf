// Stand-in for Minecraft's PlayerEntity (class_1657), written for this project.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    public boolean method_7337() {
        // Always false; the game reports whether the player is creative.
        return false;
    }

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public String toString() {
        return name + String.format(" at %s health %.1f", method_19538(), method_6032());
    }
}
