// Stand-in for Minecraft's NbtCompound (class_2487), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    /** Kept as four ints, as the game stores a uuid. */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        values.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0.0f;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public boolean method_10577(String key) {
        // Only a stored boolean reads true; the game stores booleans as bytes, so any nonzero
        // number reads true and an int read of true gives 1.
        return values.get(key) instanceof Boolean b && b;
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof int[] a && a.length == 4;
    }

    public UUID method_25926(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
