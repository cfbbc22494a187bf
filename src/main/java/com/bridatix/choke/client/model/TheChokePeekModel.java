/*
 * method_2819 copies the type, side, room height, smoothed progress and age from the peek entity
 * into fields, and method_2828 reads them to place the quad, so method_2819 must run before each
 * draw. progress controls how far the quad has slid into view and, in renderPlanes, how much it
 * has faded in.
 */
package com.bridatix.choke.client.model;

import com.bridatix.choke.entity.TheChokePeekEntity;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Single textured quad, drawn three times with small z and shade steps. TYPE_TREE leans in from
 * the side; any other type hangs down from the origin.
 */
public class TheChokePeekModel extends class_583<TheChokePeekEntity> {
   private static final float[] Z_OFFSETS = new float[]{0.0F, -0.025F, -0.05F};
   private static final float[] SHADES = new float[]{1.0F, 0.96F, 0.92F};
   private static final float HEIGHT = 2.4F;
   private static final float WIDTH = 1.5711341F;
   /**
    * Defaults that apply only until the first method_2819 call.
    */
   private int peekType = 0;
   private int peekSide = 0;
   private float progress = 0.0F;
   private float age = 0.0F;
   private float roomHeight = 3.0F;

   public void method_2819(TheChokePeekEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
      this.peekType = entity.getPeekType();
      this.peekSide = entity.getPeekSide();
      this.roomHeight = entity.getRoomHeight();
      this.progress = entity.getSmoothProgress(animationProgress);
      this.age = (entity.field_6012 + animationProgress) * 0.05F;
   }

   public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
      matrices.method_22903();
      if (this.peekType == TheChokePeekEntity.TYPE_TREE) {
         if (this.peekSide == TheChokePeekEntity.SIDE_RIGHT) {
            // Mirroring x before the tuck and tilt also mirrors those moves, so the whole peek
            // appears on the right side.
            matrices.method_22905(-1.0F, 1.0F, 1.0F);
         }

         // The quad sits left of x -0.1, and SIDE_RIGHT mirrors it to the right.
         float x0 = -0.1F - WIDTH;
         float x1 = -0.1F;
         float y0 = 0.0F;
         float y1 = HEIGHT;
         // At progress 0 the quad is moved 0.65 in +x, putting its right edge at 0.55 instead of
         // -0.1; at progress 1 it is not moved.
         float tuck = (1.0F - this.progress) * 0.65F;
         matrices.method_46416(tuck, 0.0F, 0.0F);
         // Tilt wobbles between 0.09 and 0.15 rad.
         float tilt = 0.12F + class_3532.method_15374(this.age * 1.5F) * 0.03F;
         matrices.method_22907(class_7833.field_40718.rotation(tilt));
         this.renderPlanes(matrices, vertices, light, overlay, red, green, blue, alpha, x0, x1, y0, y1, false);
      } else {
         // Height follows the room: roomHeight 2.5 gives 1.75, while the default 3.0 gives 2.25,
         // which is clamped to 1.9.
         float quadHeight = class_3532.method_15363(this.roomHeight - 0.75F, 1.35F, 1.9F);
         // Width keeps a fixed ratio to height, with the quad centred on x 0.
         float w = quadHeight * 1.0100335F;
         float x0 = -w * 0.5F;
         float x1 = w * 0.5F;
         float y0 = -quadHeight;
         float y1 = 0.0F;
         // The quad spans y -quadHeight to 0. At progress 0 it is lifted fully above the origin; at
         // 1 it hangs fully below.
         float emerge = (1.0F - this.progress) * quadHeight;
         matrices.method_46416(0.0F, emerge, 0.0F);
         // Sway of up to 0.035 rad on each axis, at slightly different rates so the two motions
         // drift apart.
         float swayX = class_3532.method_15374(this.age * 1.2F) * 0.035F;
         float swayZ = class_3532.method_15362(this.age * 1.0F) * 0.035F;
         matrices.method_22907(class_7833.field_40714.rotation(swayX));
         matrices.method_22907(class_7833.field_40718.rotation(swayZ));
         this.renderPlanes(matrices, vertices, light, overlay, red, green, blue, alpha, x0, x1, y0, y1, true);
      }

      matrices.method_22909();
   }

   private void renderPlanes(
           class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha, float x0, float x1, float y0, float y1, boolean invertY
   ) {
      Matrix4f pos = matrices.method_23760().method_23761();
      Matrix3f norm = matrices.method_23760().method_23762();
      // The hanging quad gets V reversed, so its texture is flipped top to bottom compared with
      // the tree quad.
      float v0 = invertY ? 1.0F : 0.0F;
      float v1 = invertY ? 0.0F : 1.0F;

      for (int i = 0; i < 3; i++) {
         float z = Z_OFFSETS[i];
         float shade = SHADES[i];
         // With red 1.0, the back layer's shade of 0.92 gives 234.6, truncated to 234.
         int r = (int)(255.0F * red * shade);
         int g = (int)(255.0F * green * shade);
         int b = (int)(255.0F * blue * shade);
         // fades in over the first third of the progress
         int a = (int)(255.0F * alpha * class_3532.method_15363(this.progress * 3.0F, 0.0F, 1.0F));
         vertices.method_22918(pos, x0, y0, z).method_1336(r, g, b, a).method_22913(0.0F, v1).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, x1, y0, z).method_1336(r, g, b, a).method_22913(1.0F, v1).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, x1, y1, z).method_1336(r, g, b, a).method_22913(1.0F, v0).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, x0, y1, z).method_1336(r, g, b, a).method_22913(0.0F, v0).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
      }
   }
}
