package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The stand-in server's data: the JSON files under stubs/server/data (read once, then kept and
 * changed in memory as the app posts), the files it serves, and the settings in stubs/hidden-strings.properties.
 */
public final class Data {

    private static final Map<String, JsonElement> LOADED = new HashMap<>();
    private static Properties settings;

    private Data() {
    }

    public static Path dir() {
        return Paths.get("stubs/server/data");
    }

    /** The parsed file data/NAME.json, the same object on every call. */
    public static synchronized JsonElement load(String name) throws IOException {
        JsonElement json = LOADED.get(name);
        if (json == null) {
            json = JsonParser.parseString(new String(Files.readAllBytes(dir().resolve(name + ".json")), StandardCharsets.UTF_8));
            LOADED.put(name, json);
        }
        return json;
    }

    public static JsonArray array(String name) throws IOException {
        return load(name).getAsJsonArray();
    }

    public static JsonObject object(String name) throws IOException {
        return load(name).getAsJsonObject();
    }

    /** A value of stubs/hidden-strings.properties (the stand-in values of the app's hidden strings). */
    public static synchronized String setting(String key) throws IOException {
        if (settings == null) {
            settings = new Properties();
            try (java.io.Reader in = Files.newBufferedReader(Paths.get("stubs/hidden-strings.properties"))) {
                settings.load(in);
            }
        }
        return settings.getProperty(key);
    }

    /** {"result": items}, the envelope most of the app's server answers use. */
    public static JsonObject result(JsonElement items) {
        JsonObject reply = new JsonObject();
        reply.add("result", items);
        return reply;
    }
}
