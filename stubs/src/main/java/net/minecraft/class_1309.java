// Stand-in for Minecraft's LivingEntity (class_1309), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private class_2338 sleepingPos;
    public int field_6235;
    public int field_6213;
    public final class_8080 field_42108 = new class_8080();

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults != null) defaults.values().forEach((attribute, value) -> attributes.put(attribute, new class_1324(value)));
        this.health = getMaxHealth();
    }

    @Override
    protected void method_5693() {
    }

    public class_1324 method_5996(class_1320 attribute) {
        // An attribute the type lacks is built here from its default, while Minecraft returns
        // null.
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a.defaultValue()));
    }

    public float getMaxHealth() {
        return (float) method_5996(class_5134.field_23716).getValue();
    }

    public float method_6032() {
        return health;
    }

    public boolean method_29504() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    /**
     * Takes off the full amount with no armor or post-hit cooldown, while Minecraft reduces damage
     * by armor and ignores hits during that cooldown.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_29504()) return false;
        if (this instanceof class_1657 player && (player.method_7337() || player.method_7325())) return false;
        health = Math.max(0.0f, health - amount);
        field_6235 = 10;
        method_37908().out.accept(String.format("hit %s #%d by %s for %.1f, health %.1f", method_5477().getString(), getId(), source.name(), amount, health));
        return true;
    }

    /** Raycast between the two eyes. */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908() || other.method_33571().distanceTo(method_33571()) > 128.0) return false;
        class_3959 ray = new class_3959(method_33571(), other.method_33571(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this);
        return method_37908().method_17742(ray).method_17783() == class_239.class_240.field_1333;
    }

    public boolean method_6092(class_1293 effect) {
        // Replaces any effect of the same type outright, while Minecraft can refuse an effect and
        // merges it with an existing one.
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public Map<class_1291, class_1293> getStatusEffects() {
        return effects;
    }

    public boolean method_6113() {
        return sleepingPos != null;
    }

    public void sleep(class_2338 pos) {
        sleepingPos = pos;
    }

    public void wakeUp() {
        sleepingPos = null;
    }

    @Override
    public void method_5773() {
        double x = method_23317();
        double z = method_23321();
        super.method_5773();
        field_42108.updateLimbs((float) Math.hypot(method_23317() - x, method_23321() - z) * 4.0f);
        if (field_6235 > 0) field_6235--;
        effects.values().removeIf(effect -> !effect.tick());
        // A dead entity leaves the world 20 ticks later; a dead player stays, as it waits to respawn.
        if (method_29504() && ++field_6213 >= 20 && !(this instanceof class_1657)) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        health = nbt.method_10583("Health");
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" health %.1f", health);
    }
}
