// Stand-in for Minecraft's BlockState (class_2680), written for this project. Every block is a
// full cube or empty, and holds no fluid.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return block.tags.contains(tag);
    }

    public boolean method_26216(class_1922 world, class_2338 pos) {
        return block.opaque;
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.solid ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    public class_3610 method_26227() {
        return class_3610.EMPTY;
    }

    public boolean isAir() {
        return block == class_2248.AIR;
    }
}
