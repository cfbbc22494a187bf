// Stand-in for Minecraft's ClientWorld (class_638), written for this project. In this one-process
// host the client sees the server's world, as single-player's integrated server shows it.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_638 extends class_1937 {
    private final class_3218 server;

    public class_638(class_3218 server) {
        this.server = server;
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        return server.method_8390(entityClass, box, predicate);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return false;
    }
}
