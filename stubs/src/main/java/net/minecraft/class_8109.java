// Stand-in for Minecraft's DamageSources (class_8109), written for this project.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48822() {
        return new class_1282("inWall", null);
    }

    public class_1282 playerAttack(class_1657 player) {
        return new class_1282("player", player);
    }
}
