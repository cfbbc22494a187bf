// Stand-in for Minecraft's EntityRenderer (class_897), written for this project.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 ctx) {
        this.field_4676 = ctx.getRenderDispatcher();
    }

    // The stand-in world has no light sources.
    protected int method_24087(T entity, class_2338 pos) {
        return 0;
    }

    public abstract class_2960 method_3931(T entity);

    // The game draws the name tag here; the stand-in draws nothing.
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public final int getLight(T entity, float tickDelta) {
        int block = method_24087(entity, entity.method_24515());
        int sky = 15;
        return block << 4 | sky << 20;
    }
}
