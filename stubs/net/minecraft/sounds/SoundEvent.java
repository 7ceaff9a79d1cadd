package net.minecraft.sounds;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvent: a sound's name, checked against its namespace's sounds.json when played. */
public class SoundEvent {
    private static final Map<String, JsonObject> SOUNDS_FILES = new HashMap<>();
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }

    /** Warns, as the game's sound manager does, when a mod's sound has no entry in its sounds.json. */
    public void checkDefined() {
        if (location.namespace().equals("minecraft")) {
            return;
        }
        JsonObject sounds = SOUNDS_FILES.computeIfAbsent(location.namespace(), namespace -> {
            var stream = SoundEvent.class.getResourceAsStream("/assets/" + namespace + "/sounds.json");
            return stream == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        });
        if (!sounds.has(location.path())) {
            Minecraft.show("warning: missing sound for event " + location);
        }
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
