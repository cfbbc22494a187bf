// Stand-in for Minecraft's OverlayTexture (class_4608), written for this project.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = packUv(0, 10);

    private class_4608() {}

    public static int method_23210(float progress) {
        return (int) (progress * 15.0f);
    }

    // The descriptor is (FZ)I; u is the overlay U, as returned by method_23210.
    public static int method_23624(float u, boolean hurt) {
        return packUv((int) u, hurt ? 3 : 10);
    }

    public static int packUv(int u, int v) {
        return u | v << 16;
    }
}
