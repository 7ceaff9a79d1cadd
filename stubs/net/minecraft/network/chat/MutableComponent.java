package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent: a key looked up in the loaded en_us.json files, with %s arguments. */
public class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;
    public ChatFormatting style;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** Reads a namespace's assets/NAMESPACE/lang/en_us.json, as the game does for each resource pack. */
    public static void loadLanguage(String namespace) {
        var stream = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (stream == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean hasTranslation(String key) {
        return LANGUAGE.containsKey(key);
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** A key with no entry shows as the key itself. */
    @Override
    public String text() {
        String format = LANGUAGE.getOrDefault(key, key);
        return args.length == 0 ? format : String.format(format, args);
    }

    @Override
    public String toString() {
        return text();
    }
}
