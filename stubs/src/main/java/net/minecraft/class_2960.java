// Stand-in for Minecraft's Identifier (class_2960), written for this project.
package net.minecraft;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2960 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Parses "namespace:path"; a bare path takes the minecraft namespace. */
    public class_2960(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    /**
     * Looks up assets/NAMESPACE/RELATIVE on the class path, as the game's resource manager would,
     * and logs a warning when it is missing. The minecraft namespace is taken as present.
     */
    public boolean checkAsset(String relative) {
        if (namespace.equals("minecraft")) return true;
        boolean found = class_2960.class.getResource("/assets/" + namespace + "/" + relative) != null;
        if (!found) LOGGER.warn("Missing asset assets/{}/{} for {}", namespace, relative, this);
        return found;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
