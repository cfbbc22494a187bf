/*
 * A short-lived entity that peeks out from a tree or a ceiling and then goes away. Type, side,
 * room height, progress and a disappearing flag live in tracked data, so clients see the values
 * the server sets. Both sides count age and fade ticks themselves. The server drives the timeline,
 * despawns the entity and decides when the nearest player triggers the fade-out.
 */
package com.bridatix.choke.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TheChokePeekEntity extends class_1297 {
    public static final int TYPE_TREE = 0;
    public static final int TYPE_CEILING = 1;

    public static final int SIDE_LEFT = 0;
    public static final int SIDE_RIGHT = 1;

    public static final class_2940<Integer> PEEK_TYPE = class_2945.method_12791(TheChokePeekEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> PEEK_SIDE = class_2945.method_12791(TheChokePeekEntity.class, class_2943.field_13327);

    public static final class_2940<Float> PROGRESS = class_2945.method_12791(TheChokePeekEntity.class, class_2943.field_13320);
    public static final class_2940<Float> ROOM_HEIGHT = class_2945.method_12791(TheChokePeekEntity.class, class_2943.field_13320);
    public static final class_2940<Boolean> DISAPPEARING = class_2945.method_12791(TheChokePeekEntity.class, class_2943.field_13323);

    /**
     * These counters are not tracked data; each side increments its own copy on every tick.
     */
    private int ageTicks = 0;
    private int disappearTicks = 0;

    public TheChokePeekEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(PEEK_TYPE, TYPE_TREE);
        this.field_6011.method_12784(PEEK_SIDE, SIDE_LEFT);
        this.field_6011.method_12784(PROGRESS, 0.0f);
        this.field_6011.method_12784(ROOM_HEIGHT, 3.0f);
        this.field_6011.method_12784(DISAPPEARING, false);
    }

    public int getPeekType() {
        return this.field_6011.method_12789(PEEK_TYPE);
    }

    public void setPeekType(int type) {
        this.field_6011.method_12778(PEEK_TYPE, type);
    }

    public int getPeekSide() {
        return this.field_6011.method_12789(PEEK_SIDE);
    }

    public void setPeekSide(int side) {
        this.field_6011.method_12778(PEEK_SIDE, side);
    }

    public float getRoomHeight() {
        return this.field_6011.method_12789(ROOM_HEIGHT);
    }

    public void setRoomHeight(float height) {
        this.field_6011.method_12778(ROOM_HEIGHT, height);
    }

    public float getProgress() {
        return this.field_6011.method_12789(PROGRESS);
    }

    public boolean isDisappearing() {
        return this.field_6011.method_12789(DISAPPEARING);
    }

    // Ease in, hold, then ease out over the peek's lifetime; quick fade when disappearing
    public float getSmoothProgress(float tickDelta) {
        // The fade is quadratic and lasts ten ticks: disappearTicks 5 with tickDelta 0 gives t =
        // 0.5 and a result of 0.25.
        if (isDisappearing()) {
            float t = Math.min(1.0f, (disappearTicks + tickDelta) / 10.0f);
            return (1.0f - t) * (1.0f - t);
        }
        
        // For example, a tree peek at age 10 gives t = 0.5 and 1 - 0.125 = 0.875, so the ease-in
        // is a cubic ease-out.
        float currentAge = ageTicks + tickDelta;
        if (getPeekType() == TYPE_TREE) {
            if (currentAge <= 20.0f) {
                float t = currentAge / 20.0f;
                return 1.0f - (1.0f - t) * (1.0f - t) * (1.0f - t);
            } else if (currentAge <= 85.0f) {
                return 1.0f;
            } else if (currentAge <= 105.0f) {
                // At age 95, t = 0.5 and the result is 0.125; by age 105 it reaches 0.
                float t = (currentAge - 85.0f) / 20.0f;
                return (1.0f - t) * (1.0f - t) * (1.0f - t);
            } else {
                return 0.0f;
            }
        } else {
            // The ceiling peek eases in over 22 ticks instead of 20; the rest of its timeline
            // matches the tree peek.
            if (currentAge <= 22.0f) {
                float t = currentAge / 22.0f;
                return 1.0f - (1.0f - t) * (1.0f - t) * (1.0f - t);
            } else if (currentAge <= 85.0f) {
                return 1.0f;
            } else if (currentAge <= 105.0f) {
                float t = (currentAge - 85.0f) / 20.0f;
                return (1.0f - t) * (1.0f - t) * (1.0f - t);
            } else {
                return 0.0f;
            }
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ageTicks++;

        // On the client only the fade counter advances, which keeps getSmoothProgress in step for
        // rendering; all state changes happen on the server below.
        if (this.method_37908().method_8608()) {
            if (isDisappearing()) {
                disappearTicks++;
            }
            return;
        }

        // The nearest player within 32 blocks, or null if there is none; both triggers are skipped
        // when it is null.
        class_1657 nearest = this.method_37908().method_18460(this, 32.0);

        if (isDisappearing()) {
            disappearTicks++;
            // The server writes a linear fade (5 ticks gives 0.5), while the client computes its
            // own quadratic curve from its local counter.
            float p = Math.max(0.0f, 1.0f - (disappearTicks / 10.0f));
            this.field_6011.method_12778(PROGRESS, p);

            if (disappearTicks >= 10) {
                this.method_31472();
            }
            return;
        }

        if (getPeekType() == TYPE_TREE) {
            float p = getSmoothProgress(0.0f);
            this.field_6011.method_12778(PROGRESS, p);

            // A despawn at tick 109 falls just after the fade-out ends at 105, so the peek is
            // fully faded before it is removed.
            if (ageTicks > 108) { this.method_31472(); return; }

            // The proximity trigger is ignored until the 20-tick ease-in has finished.
            if (ageTicks > 20 && nearest != null && nearest.method_5858(this) < 5.0) {
                this.field_6011.method_12778(DISAPPEARING, true);
            }
        } else if (getPeekType() == TYPE_CEILING) {
            float p = getSmoothProgress(0.0f);
            this.field_6011.method_12778(PROGRESS, p);

            if (ageTicks > 108) { this.method_31472(); return; }

            if (nearest != null) {
                // Vanishes once the player looks up towards it
                class_243 toEntity = this.method_19538().method_1020(nearest.method_33571()).method_1029();
                class_243 lookVec = nearest.method_5828(1.0f);
                double dot = lookVec.method_1026(toEntity);

                // Both conditions must hold: a pitch below -35 and a look direction near the
                // entity. Setting DISAPPEARING sends every later tick into the fade branch, so the
                // sound plays only once.
                if (nearest.method_36455() < -35.0f && dot > 0.55) {
                    this.field_6011.method_12778(DISAPPEARING, true);
                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14879, class_3419.field_15251, 0.6f, 0.5f);
                    return;
                }
            }
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // PROGRESS, DISAPPEARING and disappearTicks are not saved, so a loaded peek resumes its
        // timeline at the saved age and is not fading.
        setPeekType(nbt.method_10550("PeekType"));
        setPeekSide(nbt.method_10550("PeekSide"));
        setRoomHeight(nbt.method_10583("RoomHeight"));
        this.ageTicks = nbt.method_10550("AgeTicks");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("PeekType", getPeekType());
        nbt.method_10569("PeekSide", getPeekSide());
        nbt.method_10548("RoomHeight", getRoomHeight());
        nbt.method_10569("AgeTicks", this.ageTicks);
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
