/*
 * Draws the creature as flat textured quads: one body quad over four leg quads, each drawn three
 * times at slightly deeper z and darker shade to fake thickness. method_2819 computes a pose from
 * the entity's state and tick count and stores it in fields. method_2828 then reads those fields
 * to transform the matrix stack and emit vertices, so it draws whatever pose the last method_2819
 * call left. Legs pivot about the centre of their top edge, and only the body gets the breathing
 * scale.
 */
package com.bridatix.choke.client.model;

import com.bridatix.choke.entity.TheChokeEntity;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class TheChokeModel extends class_583<TheChokeEntity> {
   private static final float HEIGHT = 3.85F;
   private static final float SCALE = 0.008139535F;
   /**
    * Index i of Z_OFFSETS pairs with SHADES[i]: the front layer at z 0 is full brightness, and
    * each layer 0.025 further back is darker (0.88, then 0.75).
    */
   private static final float[] Z_OFFSETS = new float[]{0.0F, -0.025F, -0.05F};
   private static final float[] SHADES = new float[]{1.0F, 0.88F, 0.75F};
   /**
    * Body and leg rectangles are in model units; the U and V values are fractions of the texture
    * that pick each part's region out of one image.
    */
   private static final float BODY_X0 = -1.575F;
   private static final float BODY_X1 = 1.575F;
   private static final float BODY_Y0 = 2.189535F;
   private static final float BODY_Y1 = 3.85F;
   private static final float BODY_U0 = 0.050884955F;
   private static final float BODY_U1 = 0.90707964F;
   private static final float BODY_V0 = 0.097222224F;
   private static final float BODY_V1 = 0.4513889F;
   private static final float L1_X0 = -1.575F;
   private static final float L1_X1 = -0.45988372F;
   private static final float L1_Y0 = 0.0F;
   private static final float L1_Y1 = 2.5965116F;
   private static final float L1_U0 = 0.050884955F;
   private static final float L1_U1 = 0.3539823F;
   private static final float L1_V0 = 0.36458334F;
   private static final float L1_V1 = 0.9184028F;
   private static final float L2_X0 = -0.5005814F;
   private static final float L2_X1 = 0.028488372F;
   private static final float L2_Y0 = 0.0F;
   private static final float L2_Y1 = 2.555814F;
   private static final float L2_U0 = 0.34292036F;
   private static final float L2_U1 = 0.48672566F;
   private static final float L2_V0 = 0.3732639F;
   private static final float L2_V1 = 0.9184028F;
   private static final float L3_X0 = -0.012209302F;
   private static final float L3_X1 = 0.5982558F;
   private static final float L3_Y0 = 0.0F;
   private static final float L3_Y1 = 2.5965116F;
   private static final float L3_U0 = 0.47566372F;
   private static final float L3_U1 = 0.6415929F;
   private static final float L3_V0 = 0.36458334F;
   private static final float L3_V1 = 0.9184028F;
   private static final float L4_X0 = 0.5575581F;
   private static final float L4_X1 = 1.575F;
   private static final float L4_Y0 = 0.0F;
   private static final float L4_Y1 = 2.677907F;
   private static final float L4_U0 = 0.63053095F;
   private static final float L4_U1 = 0.90707964F;
   private static final float L4_V0 = 0.3472222F;
   private static final float L4_V1 = 0.9184028F;
   /**
    * Pose fields written by method_2819 and read by method_2828; the neutral values are 1 for the
    * scales and 0 for the rest.
    */
   private float breathScaleX = 1.0F;
   private float breathScaleY = 1.0F;
   private float bodyRoll = 0.0F;
   private float bodyPitch = 0.0F;
   private float bodyBobY = 0.0F;
   private float bodyZ = 0.0F;
   /**
    * One entry per leg, in the order L1 to L4.
    */
   private final float[] legPitch = new float[4];
   private final float[] legLiftY = new float[4];

   /**
    * Every call rebuilds the whole pose from neutral, so nothing carries over from an earlier
    * call. Branch priority is stunned, then choking or MODE_CHOKE, then MODE_RUN, then walk
    * (MODE_WALK, or MODE_AUTO while moving), then idle. age is ticks times 0.05, so tick 40 with
    * 0.5 partial gives 2.025.
    */
   public void method_2819(TheChokeEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
      float age = (entity.field_6012 + animationProgress) * 0.05F;
      this.breathScaleX = 1.0F;
      this.breathScaleY = 1.0F;
      this.bodyRoll = 0.0F;
      this.bodyPitch = 0.0F;
      this.bodyBobY = 0.0F;
      this.bodyZ = 0.0F;

      for (int i = 0; i < 4; i++) {
         this.legPitch[i] = 0.0F;
         this.legLiftY[i] = 0.0F;
      }

      int mode = entity.getAnimMode();
      // When breath is 1 the body is 2.8% taller and 1.2% narrower, and when it is -1 the reverse,
      // so the body thins as it stretches.
      float breath = class_3532.method_15374(age * 1.6F);
      this.breathScaleY = 1.0F + breath * 0.028F;
      this.breathScaleX = 1.0F - breath * 0.012F;
      // Base sway of at most 0.012 rad; the walk branch adds to it, while the stunned, run and
      // choke branches overwrite it.
      this.bodyRoll = class_3532.method_15362(age * 0.8F) * 0.012F;
      // Stunned freezes into a flat pose with only a slight forward pitch, undoing the breathing
      // and sway set above.
      if (entity.isStunned()) {
         this.bodyPitch = 0.08F;
         this.bodyRoll = 0.0F;
         this.bodyBobY = 0.0F;
         this.bodyZ = 0.0F;
         this.breathScaleX = 1.0F;
         this.breathScaleY = 1.0F;

         for (int i = 0; i < 4; i++) {
            this.legPitch[i] = 0.0F;
            this.legLiftY[i] = 0.0F;
         }
      } else if (!entity.isChoking() && mode != TheChokeEntity.MODE_CHOKE) {
         if (mode == TheChokeEntity.MODE_RUN) {
            // Run uses its own clock: at age 2.0 the angle is 28, and times 0.85 that gives 23.8
            // rad. The bob is an absolute sine, so it only lifts, up to 0.18.
            float runAngle = age * 14.0F;
            float runSpeed = 0.85F;
            this.bodyPitch = 0.18F;
            this.bodyBobY = Math.abs(class_3532.method_15374(runAngle * runSpeed)) * 0.18F;
            this.bodyRoll = class_3532.method_15362(runAngle * runSpeed * 0.5F) * 0.07F;
            // Legs 0 and 2 are about half a cycle apart, as are 1 and 3, so the gait alternates in
            // pairs.
            float[] phases = new float[]{0.0F, 2.0F, 3.14F, 5.14F};

            for (int i = 0; i < 4; i++) {
               float swing = class_3532.method_15374(runAngle * runSpeed + phases[i]);
               this.legPitch[i] = swing * 0.55F;
               // A leg lifts only during the half of the cycle where the cosine is positive; for
               // the other half its lift is 0.
               this.legLiftY[i] = Math.max(0.0F, class_3532.method_15362(runAngle * runSpeed + phases[i])) * 0.3F;
            }
         } else if (mode != TheChokeEntity.MODE_WALK && (mode != TheChokeEntity.MODE_AUTO || !(limbDistance > 0.05F))) {
            if (mode == TheChokeEntity.MODE_STALK) {
               // sin(age * 2.5) exceeds 0.82 for about a fifth of each cycle, which lasts roughly
               // 50 ticks, giving short bursts of twitching.
               boolean isSpasm = class_3532.method_15374(age * 2.5F) > 0.82F;
               if (isSpasm) {
                  // The fast sine gives a jitter of up to 0.09 rad, and the first and last legs
                  // twist in opposite directions.
                  float twitch = class_3532.method_15374(age * 40.0F) * 0.09F;
                  this.bodyRoll += twitch;
                  this.bodyPitch += twitch * 0.8F;
                  this.legPitch[0] = twitch * 1.5F;
                  this.legPitch[3] = -twitch * 1.5F;
               }
            }
         } else {
            // MODE_WALK walks on a clock at full weight. MODE_AUTO follows limb motion, damped by
            // limbDistance capped at 1, so slow movement gives smaller steps.
            float walkAngle = mode == TheChokeEntity.MODE_WALK ? age * 5.5F : limbAngle;
            float walkSpeed = 0.65F;
            // For example, limbDistance 0.4 scales the bob, sway, swing and lift to 40% of their
            // full size.
            float weight = mode == TheChokeEntity.MODE_WALK ? 1.0F : Math.min(limbDistance, 1.0F);
            this.bodyBobY = Math.abs(class_3532.method_15374(walkAngle * walkSpeed)) * 0.1F * weight;
            this.bodyRoll = this.bodyRoll + class_3532.method_15374(walkAngle * walkSpeed * 0.5F) * 0.045F * weight;
            // Quarter-cycle offsets put each leg at a different point of its stride.
            float[] phases = new float[]{0.0F, 1.57F, 3.14F, 4.71F};

            for (int i = 0; i < 4; i++) {
               float swing = class_3532.method_15374(walkAngle * walkSpeed + phases[i]);
               this.legPitch[i] = swing * 0.35F * weight;
               this.legLiftY[i] = Math.max(0.0F, class_3532.method_15362(walkAngle * walkSpeed + phases[i])) * 0.18F * weight;
            }
         }
      } else {
         // Choke pose, used while choking or in MODE_CHOKE: the body leans forward 0.24 rad and
         // shifts 0.35 along z. The legs splay in alternating directions and share a tremor of up
         // to 0.045.
         this.bodyPitch = 0.24F;
         this.bodyZ = 0.35F;
         float tremor = class_3532.method_15374(age * 32.0F) * 0.045F;
         this.bodyRoll = tremor * 0.5F;
         this.legPitch[0] = 0.2F + tremor;
         this.legPitch[1] = -0.15F - tremor;
         this.legPitch[2] = 0.15F + tremor;
         this.legPitch[3] = -0.2F - tremor;
      }
   }

   public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
      matrices.method_22903();
      // Zero transforms are skipped. The order is z shift, then bob, then roll, then pitch, so
      // both rotations act about the shifted origin.
      if (this.bodyZ != 0.0F) {
         matrices.method_46416(0.0F, 0.0F, this.bodyZ);
      }

      if (this.bodyBobY != 0.0F) {
         matrices.method_46416(0.0F, this.bodyBobY, 0.0F);
      }

      if (this.bodyRoll != 0.0F) {
         matrices.method_22907(class_7833.field_40718.rotation(this.bodyRoll));
      }

      if (this.bodyPitch != 0.0F) {
         matrices.method_22907(class_7833.field_40714.rotation(this.bodyPitch));
      }

      // Legs are drawn before the second push, so they follow the body's shift, lean and bob but
      // not its breathing scale.
      this.renderLeg(matrices, vertices, light, overlay, red, green, blue, alpha, L1_X0, L1_X1, L1_Y0, L1_Y1, L1_U0, L1_U1, L1_V0, L1_V1, this.legPitch[0], this.legLiftY[0]);
      this.renderLeg(matrices, vertices, light, overlay, red, green, blue, alpha, L2_X0, L2_X1, L2_Y0, L2_Y1, L2_U0, L2_U1, L2_V0, L2_V1, this.legPitch[1], this.legLiftY[1]);
      this.renderLeg(matrices, vertices, light, overlay, red, green, blue, alpha, L3_X0, L3_X1, L3_Y0, L3_Y1, L3_U0, L3_U1, L3_V0, L3_V1, this.legPitch[2], this.legLiftY[2]);
      this.renderLeg(matrices, vertices, light, overlay, red, green, blue, alpha, L4_X0, L4_X1, L4_Y0, L4_Y1, L4_U0, L4_U1, L4_V0, L4_V1, this.legPitch[3], this.legLiftY[3]);
      // The second push holds only the breathing scale; the two pops at the end must match the two
      // pushes or the caller's stack is left transformed.
      matrices.method_22903();
      matrices.method_22905(this.breathScaleX, this.breathScaleY, 1.0F);

      for (int i = 0; i < 3; i++) {
         float z = Z_OFFSETS[i];
         float shade = SHADES[i];
         // Colour channels become ints from 0 to 255; with red 1.0 the middle layer gets 255 ×
         // 0.88 = 224.4, truncated to 224. Alpha is not shaded.
         int r = (int)(255.0F * red * shade);
         int g = (int)(255.0F * green * shade);
         int b = (int)(255.0F * blue * shade);
         int a = (int)(255.0F * alpha);
         // Read after the scale, so the body vertices use the breathing matrix.
         Matrix4f pos = matrices.method_23760().method_23761();
         Matrix3f norm = matrices.method_23760().method_23762();
         // The body's lower edge at 2.19 sits below the leg tops (2.56 to 2.68), so the quads
         // overlap.
         vertices.method_22918(pos, BODY_X0, BODY_Y0, z).method_1336(r, g, b, a).method_22913(BODY_U0, BODY_V1).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, BODY_X1, BODY_Y0, z).method_1336(r, g, b, a).method_22913(BODY_U1, BODY_V1).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         // Bottom corners take V1 and top corners take V0, so the top of the texture region lands
         // at the top of the quad.
         vertices.method_22918(pos, BODY_X1, BODY_Y1, z).method_1336(r, g, b, a).method_22913(BODY_U1, BODY_V0).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, BODY_X0, BODY_Y1, z).method_1336(r, g, b, a).method_22913(BODY_U0, BODY_V0).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
      }

      matrices.method_22909();
      matrices.method_22909();
   }

   /**
    * Draws one leg pivoted at the centre of its top edge: for L1 the hip is at x (-1.575 +
    * -0.4599) / 2 = -1.0174 and y 2.5965. liftY is added after the rotation, so the leg rises
    * along its own tilted axis.
    */
   private void renderLeg(
           class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha, float x0, float x1, float y0, float y1, float u0, float u1, float v0, float v1, float pitch, float liftY
   ) {
      matrices.method_22903();
      float hipX = (x0 + x1) * 0.5F;
      float hipY = y1;
      // rotate the leg about its hip at the top edge
      matrices.method_46416(hipX, hipY, 0.0F);
      if (pitch != 0.0F) {
         matrices.method_22907(class_7833.field_40714.rotation(pitch));
      }

      matrices.method_46416(-hipX, -hipY + liftY, 0.0F);
      Matrix4f pos = matrices.method_23760().method_23761();
      Matrix3f norm = matrices.method_23760().method_23762();

      for (int i = 0; i < 3; i++) {
         float z = Z_OFFSETS[i];
         float shade = SHADES[i];
         int r = (int)(255.0F * red * shade);
         int g = (int)(255.0F * green * shade);
         int b = (int)(255.0F * blue * shade);
         int a = (int)(255.0F * alpha);
         vertices.method_22918(pos, x0, y0, z).method_1336(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, x1, y0, z).method_1336(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, x1, y1, z).method_1336(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
         vertices.method_22918(pos, x0, y1, z).method_1336(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_22916(light).method_23763(norm, 0.0F, 0.0F, 1.0F).method_1344();
      }

      // Pops the push made at entry, so one leg's transform never reaches the next.
      matrices.method_22909();
   }
}
