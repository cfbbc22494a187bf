// Stand-in for Minecraft's DataTracker (class_2945), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_2945 {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Map<Integer, Object> values = new TreeMap<>();

    /** Ids of a class follow those of its nearest superclass that registered any. */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            if (COUNTS.containsKey(c)) {
                id = COUNTS.get(c);
                break;
            }
        }
        COUNTS.put(entityClass, id + 1);
        return new class_2940<>(id, handler);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unregistered tracked data " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        // Only stores the value; the game also marks it dirty for syncing and notifies the entity
        // when the value changes.
        values.put(key.id(), value);
    }

    public Map<Integer, Object> entries() {
        return values;
    }
}
