// Stand-in for Minecraft's ActiveTargetGoal (class_1400), written for this project: a stock goal that never starts.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1352 {
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
