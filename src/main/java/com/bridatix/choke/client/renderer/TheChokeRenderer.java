/*
 * Draws TheChokeEntity with TheChokeModel and a single fixed texture, turned each frame to face
 * the camera. The model is posed from the entity's idleProgress and limb animator, given the hurt
 * overlay while hurt or dying, and drawn in its own pushed matrix. That matrix is popped before
 * the base renderer's pass.
 */
package com.bridatix.choke.client.renderer;

import com.bridatix.choke.TheChoke;
import com.bridatix.choke.client.model.TheChokeModel;
import com.bridatix.choke.entity.TheChokeEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class TheChokeRenderer extends class_897<TheChokeEntity> {
    public static final class_2960 TEXTURE = TheChoke.id("textures/entity/monster.png");
    private final TheChokeModel model;

    public TheChokeRenderer(class_5617.class_5618 context) {
        super(context);
        // Ground shadow radius of 0.65 blocks.
        this.field_4673 = 0.65f;
        this.model = new TheChokeModel();
    }

    @Override
    public class_2960 method_3931(TheChokeEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(TheChokeEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        class_4184 camera = this.field_4676.field_4686;
        if (camera != null) {
            // The same billboard turn as the peek renderer, 180 minus the camera yaw, applied
            // before posing.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - camera.method_19330()));
        }

        // Compute animation progress and set up animations
        float animationProgress = entity.idleProgress + tickDelta;
        // idleProgress plus the partial tick gives a smooth time value. Both limb values are read
        // from the entity's limb animator at the same partial tick, so they agree with that time.
        float limbDistance = entity.field_42108.method_48570(tickDelta);
        float limbAngle = entity.field_42108.method_48572(tickDelta);
        this.model.method_2819(entity, limbAngle, limbDistance, animationProgress, 0.0F, 0.0F);

        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        
        int overlay = class_4608.field_21444;
        // A positive hurt or death timer switches from the default to the hurt overlay for this
        // frame.
        if (entity.field_6235 > 0 || entity.field_6213 > 0) {
            overlay = class_4608.method_23624(class_4608.method_23210(0.0f), true);
        }

        this.model.method_2828(matrices, consumer, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);

        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
