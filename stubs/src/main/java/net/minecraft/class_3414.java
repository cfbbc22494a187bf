// Stand-in for Minecraft's SoundEvent (class_3414), written for this project.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_3414 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private final class_2960 id;
    private boolean checked;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    public class_2960 getId() {
        return id;
    }

    /**
     * Finds this event in its namespace's sounds.json and each of its files, once, and logs a
     * warning for what is missing, as the game's sound manager does.
     */
    public void checkAsset() {
        // Each instance checks at most once, and ids in the minecraft namespace are never checked,
        // so vanilla events log nothing here.
        if (checked || id.method_12836().equals("minecraft")) return;
        checked = true;
        try (InputStream in = class_3414.class.getResourceAsStream("/assets/" + id.method_12836() + "/sounds.json")) {
            JsonObject events = in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!events.has(id.method_12832())) {
                LOGGER.warn("Missing sound event {} in sounds.json", id);
                return;
            }
            for (JsonElement sound : events.getAsJsonObject(id.method_12832()).getAsJsonArray("sounds")) {
                String name = sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString();
                class_2960 file = new class_2960(name);
                file.checkAsset("sounds/" + file.method_12832() + ".ogg");
            }
        } catch (java.io.IOException e) {
            LOGGER.warn("Could not read sounds.json for {}", id, e);
        }
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
