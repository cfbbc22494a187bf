/*
 * Renders TheChokePeekEntity as a camera-facing billboard whose texture depends on its peek type:
 * ceiling peeks use the scream image and all others the head. The model is posed and drawn inside
 * its own pushed matrix. That matrix is popped before the base renderer runs, so only the model
 * gets the turn toward the camera.
 */
package com.bridatix.choke.client.renderer;

import com.bridatix.choke.TheChoke;
import com.bridatix.choke.client.model.TheChokePeekModel;
import com.bridatix.choke.entity.TheChokePeekEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class TheChokePeekRenderer extends class_897<TheChokePeekEntity> {
    public static final class_2960 HEAD_TEXTURE = TheChoke.id("textures/entity/head.png");
    public static final class_2960 SCREAM_TEXTURE = TheChoke.id("textures/entity/scream.png");
    private final TheChokePeekModel model;

    public TheChokePeekRenderer(class_5617.class_5618 context) {
        super(context);
        // A zero shadow radius leaves the peek with no ground shadow.
        this.field_4673 = 0.0f;
        this.model = new TheChokePeekModel();
    }

    @Override
    protected int method_24087(TheChokePeekEntity entity, class_2338 pos) {
        // Block light is raised to at least 10, so a peek in a dark spot stays visible; brighter
        // light is kept as is.
        return Math.max(10, super.method_24087(entity, pos));
    }

    @Override
    public class_2960 method_3931(TheChokePeekEntity entity) {
        if (entity.getPeekType() == TheChokePeekEntity.TYPE_CEILING) {
            return SCREAM_TEXTURE;
        }
        return HEAD_TEXTURE;
    }

    @Override
    public void method_3936(TheChokePeekEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // Rotate to face the camera (billboard effect)
        class_4184 camera = this.field_4676.field_4686;
        if (camera != null) {
            // Turning by 180 minus the camera yaw keeps the model's front toward the viewer from
            // any direction. With no camera, the model keeps its own orientation.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - camera.method_19330()));
        }

        // Only tickDelta is passed as animation progress, so this renderer feeds the pose no
        // running time count.
        this.model.method_2819(entity, 0.0f, 0.0f, tickDelta, 0.0f, 0.0f);
        class_2960 tex = this.method_3931(entity);
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(tex));
        
        // Drawn with the default overlay and full white, fully opaque color.
        this.model.method_2828(matrices, consumer, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
        
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
