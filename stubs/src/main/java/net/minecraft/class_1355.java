// Stand-in for Minecraft's GoalSelector (class_1355), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1355 {
    private final Map<class_1352, Boolean> goals = new LinkedHashMap<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.put(goal, false);
    }

    /** Runs a goal only while its canStart, then its shouldContinue, say so. */
    public void tick() {
        for (Map.Entry<class_1352, Boolean> entry : goals.entrySet()) {
            class_1352 goal = entry.getKey();
            if (entry.getValue() && !goal.method_6266()) {
                goal.stop();
                entry.setValue(false);
            } else if (!entry.getValue() && goal.method_6264()) {
                goal.start();
                entry.setValue(true);
            }
            if (entry.getValue()) goal.tick();
        }
    }
}
