// Stand-in for Minecraft's MinecraftClient (class_310), written for this project.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The integrated server that single-player runs. */
    public MinecraftServer server;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Each frame lasts one tick. */
    public float method_1534() {
        return 1.0f;
    }
}
