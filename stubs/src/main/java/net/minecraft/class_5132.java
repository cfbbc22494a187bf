// Stand-in for Minecraft's DefaultAttributeContainer (class_5132), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = values;
    }

    public Map<class_1320, Double> values() {
        return values;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /**
         * The game's builder refuses changes after build, but this one copies its map and can
         * still be added to.
         */
        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
