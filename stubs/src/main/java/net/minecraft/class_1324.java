// Stand-in for Minecraft's EntityAttributeInstance (class_1324), written for this project.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6192(double value) {
        this.baseValue = value;
    }

    public double getValue() {
        return baseValue;
    }
}
