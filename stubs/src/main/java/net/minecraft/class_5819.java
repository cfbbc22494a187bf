// Stand-in for Minecraft's Random (class_5819), written for this project: a java.util.Random behind it.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    float method_43057();

    void setSeed(long seed);

    static class_5819 create() {
        // The game's create gives a random that fails on concurrent use, but java.util.Random has
        // no such check.
        java.util.Random random = new java.util.Random();
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public void setSeed(long seed) {
                random.setSeed(seed);
            }
        };
    }
}
