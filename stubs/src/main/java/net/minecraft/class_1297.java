// Stand-in for Minecraft's Entity (class_1297), written for this project.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private final class_1937 world;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private float headYaw;
    private float bodyYaw;
    private class_243 velocity = new class_243(0.0, 0.0, 0.0);
    private boolean onGround;
    private boolean removed;
    public boolean field_5960;
    public boolean field_5976;
    public boolean field_6037;
    public int field_6012;
    protected final class_5819 field_5974 = class_5819.create();
    protected final class_2945 field_6011 = new class_2945();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.method_5693();
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public abstract class_2596<class_2602> method_18002();

    /** Ages the entity; one that is not noClip moves by its velocity, falls and meets blocks. */
    public void method_5773() {
        // Minecraft's Entity.tick moves nothing itself, but here every entity that is not noClip
        // moves by its velocity, with gravity 0.08, drag 0.98 and friction 0.546 on the ground or
        // 0.91 in the air.
        field_6012++;
        if (field_5960) return;
        class_238 box = method_5829();
        double dx = velocity.field_1352;
        double dy = velocity.field_1351;
        double dz = velocity.field_1350;
        double my = world.clipMove(box, 1, dy);
        box = box.offset(0.0, my, 0.0);
        double mx = world.clipMove(box, 0, dx);
        box = box.offset(mx, 0.0, 0.0);
        double mz = world.clipMove(box, 2, dz);
        setPosition(x + mx, y + my, z + mz);
        onGround = dy < 0.0 && my != dy;
        field_5976 = mx != dx || mz != dz;
        double friction = onGround ? 0.546 : 0.91;
        velocity = new class_243((mx != dx ? 0.0 : dx) * friction, ((my != dy ? 0.0 : dy) - 0.08) * 0.98, (mz != dz ? 0.0 : dz) * friction);
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_1269 interact(class_1657 player, class_1268 hand) {
        return class_1269.PASS;
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.method_1019(new class_243(dx, dy, dz));
    }

    public void method_18800(double dx, double dy, double dz) {
        velocity = new class_243(dx, dy, dz);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float getEyeHeight() {
        return type.getDimensions().height() * 0.85f;
    }

    public double method_23320() {
        return y + getEyeHeight();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(method_19538());
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public class_238 method_5829() {
        double half = type.getDimensions().width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.getDimensions().height(), z + half);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getHeadYaw() {
        return headYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    /** Yaw 0 faces +Z and a negative pitch looks up. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored, while Minecraft interpolates the last and current pitch and yaw
        // with it.
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public int getId() {
        return id;
    }

    public class_1299<?> getType() {
        return type;
    }

    /**
     * Gives a literal of the registry id, while Minecraft gives the custom name or the type's
     * translated name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(type.toString());
    }

    /**
     * Plays even for a silent entity and always as neutral, while Minecraft skips silent entities
     * and uses the entity's own sound category.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, class_3419.NEUTRAL, volume, pitch);
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    /**
     * Ignored here, while Minecraft stores the step height used when moving.
     */
    public void method_49477(float stepHeight) {
    }

    /** Saves position, rotation and uuid, then the entity's own data. */
    public void writeNbt(class_2487 nbt) {
        // Minecraft saves Pos, Motion and Rotation lists instead of these keys, and it also keeps
        // velocity.
        nbt.putDouble("X", x);
        nbt.putDouble("Y", y);
        nbt.putDouble("Z", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
    }

    public void readNbt(class_2487 nbt) {
        method_5808(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        uuid = nbt.method_25926("UUID");
        method_5749(nbt);
    }

    public class_5819 getRandom() {
        return field_5974;
    }

    public class_2945 getDataTracker() {
        return field_6011;
    }

    @Override
    public String toString() {
        return type + " #" + id + " at " + method_19538();
    }
}
