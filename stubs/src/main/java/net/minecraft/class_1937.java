// Stand-in for Minecraft's World (class_1937), written for this project. The ground is flat:
// grass at y 63, dirt and stone below down to -64, air above, plus the blocks that are set.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    public static final int TOP_Y = 320;
    protected static final class_238 EVERYWHERE = new class_238(-3.0E7, -1.0E4, -3.0E7, 3.0E7, 1.0E4, 3.0E7);
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected long timeOfDay;
    /** Where the world reports what a player would meet: sounds, entities, hits and chat. */
    public Consumer<String> out = System.out::println;

    public abstract boolean method_8608();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        if (state != null) return state;
        int y = pos.method_10264();
        class_2248 block = y > 63 || y < -64 ? class_2248.AIR : y == 63 ? class_2248.GRASS_BLOCK : y >= 60 ? class_2248.DIRT : class_2248.STONE;
        return block.getDefaultState();
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
    }

    private boolean solid(int x, int y, int z) {
        return !method_8320(new class_2338(x, y, z)).method_26220(this, null).method_1110();
    }

    /** How far a box may move along an axis (0 x, 1 y, 2 z) before it meets a solid block. */
    double clipMove(class_238 box, int axis, double d) {
        if (d == 0.0) return 0.0;
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        int[] from = new int[3];
        int[] to = new int[3];
        for (int a = 0; a < 3; a++) {
            from[a] = (int) Math.floor(a == axis ? Math.min(min[a], min[a] + d) : min[a] + 1.0E-7);
            to[a] = (int) Math.floor(a == axis ? Math.max(max[a], max[a] + d) : max[a] - 1.0E-7);
        }
        for (int x = from[0]; x <= to[0]; x++) for (int y = from[1]; y <= to[1]; y++) for (int z = from[2]; z <= to[2]; z++) {
            if (!solid(x, y, z)) continue;
            int low = axis == 0 ? x : axis == 1 ? y : z;
            if (d > 0 && low >= max[axis] - 1.0E-7) d = Math.min(d, low - max[axis]);
            else if (d < 0 && low + 1 <= min[axis] + 1.0E-7) d = Math.max(d, low + 1 - min[axis]);
        }
        return d;
    }

    /** Walks the blocks along the ray; the first with a shape is hit. */
    @Override
    public class_3965 method_17742(class_3959 context) {
        class_243 s = context.start;
        class_243 d = context.end.method_1020(s);
        double[] start = {s.field_1352, s.field_1351, s.field_1350};
        double[] dir = {d.field_1352, d.field_1351, d.field_1350};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(start[a]);
            step[a] = dir[a] > 0 ? 1 : -1;
            delta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dir[a]);
            next[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : (dir[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) * delta[a];
        }
        while (true) {
            if (solid(cell[0], cell[1], cell[2])) return new class_3965(s, new class_2338(cell[0], cell[1], cell[2]), false);
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[a] > 1.0) return new class_3965(context.end, class_2338.ofFloored(context.end), true);
            cell[a] += step[a];
            next[a] += delta[a];
        }
    }

    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!e.isRemoved() && entityClass.isInstance(e) && e.method_5829().intersects(box) && predicate.test(entityClass.cast(e))) {
                found.add(entityClass.cast(e));
            }
        }
        return found;
    }

    public List<? extends class_1657> method_18456() {
        return method_8390(class_1657.class, EVERYWHERE, p -> true);
    }

    /** The closest player within range that is not a spectator. */
    public class_1657 method_18460(class_1297 entity, double range) {
        // A negative range still limits the search here, as its square; in the game a negative
        // range means no limit.
        return method_18456().stream()
                .filter(p -> !p.method_7325() && p.method_5858(entity) <= range * range)
                .min(Comparator.comparingDouble(p -> p.method_5858(entity)))
                .orElse(null);
    }

    public class_1657 method_18470(UUID uuid) {
        return method_18456().stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public abstract boolean method_8649(class_1297 entity);

    public List<class_1297> getEntities() {
        return entities;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sound.checkAsset();
        // The excepted player is ignored and the sound only reported; the game plays it to nearby
        // players other than that one.
        out.accept(String.format("sound %s %s at %.1f %.1f %.1f volume %.2f pitch %.2f", sound, category, x, y, z, volume, pitch));
    }

    public long method_8532() {
        return timeOfDay;
    }

    /** One above the highest block that stops motion and is not leaves. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored; the game reads the heightmap of the given type.
        for (int y = TOP_Y - 1; y >= -64; y--) {
            class_2680 state = method_8320(new class_2338(x, y, z));
            if (solid(x, y, z) && !state.method_26164(class_3481.field_15503)) return y + 1;
        }
        return -64;
    }

    /** True when nothing but air stands at or above the position. */
    public boolean method_8311(class_2338 pos) {
        // Any block other than air hides the sky here; the game compares the sky light at the
        // position with the maximum level.
        for (int y = pos.method_10264(); y < TOP_Y; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).isAir()) return false;
        }
        return true;
    }
}
