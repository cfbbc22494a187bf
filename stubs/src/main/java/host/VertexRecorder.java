// Part of the example host: records what the renderers draw.
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public class VertexRecorder implements class_4597 {
    // Transformed positions, by texture, in the order the textures were first asked for.
    private final Map<class_2960, List<double[]>> vertices = new LinkedHashMap<>();

    /**
     * Buffers are keyed by texture alone, so layers sharing a texture share one list, unlike the
     * game's per-layer buffers.
     */
    @Override
    public class_4588 getBuffer(class_1921 layer) {
        return new Recording(vertices.computeIfAbsent(layer.getTexture(), texture -> new ArrayList<>()));
    }

    public List<String> report() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<class_2960, List<double[]>> entry : vertices.entrySet()) {
            List<double[]> list = entry.getValue();
            StringBuilder line = new StringBuilder(entry.getKey() + ": " + list.size() + " vertices");
            String[] axes = {"x", "y", "z"};
            for (int axis = 0; axis < 3; axis++) {
                double min = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                for (double[] v : list) {
                    min = Math.min(min, v[axis]);
                    max = Math.max(max, v[axis]);
                }
                if (list.isEmpty()) {
                    min = 0.0;
                    max = 0.0;
                }
                line.append(axis == 0 ? ", " : " ").append(axes[axis]).append(' ')
                        .append(String.format(Locale.ROOT, "%.2f..%.2f", min, max));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static final class Recording implements class_4588 {
        private final List<double[]> into;

        Recording(List<double[]> into) {
            this.into = into;
        }

        @Override
        public class_4588 vertex(double x, double y, double z) {
            into.add(new double[]{x, y, z});
            return this;
        }

        /**
         * Only vertex() positions are kept, and the calls below, for normals, colour, UV, overlay
         * and light, are ignored.
         */
        @Override
        public class_4588 normal(float x, float y, float z) {
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_22916(int light) {
            return this;
        }

        @Override
        public void method_1344() {
        }
    }
}
