// Stand-in for Minecraft's MobEntity (class_1308), written for this project.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1333 lookControl;
    private final class_1408 navigation;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.lookControl = new class_1333(this);
        this.navigation = new class_1408(this);
        if (world != null && !world.method_8608()) this.method_5959();
    }

    protected void method_5959() {
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.PASS;
    }

    /**
     * Calls interactMob at once, without the leash and liveness checks that Minecraft's interact
     * makes first.
     */
    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return method_5992(player, hand);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        lookControl.tick();
    }
}
