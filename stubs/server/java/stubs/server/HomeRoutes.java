package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The tourism home's services: OpenWeatherMap's current weather (data/weather.json), by position
 * (the nearest town) or by town name, in metric units; and on the app's server the featured
 * places of data/places.json with their pictures as image keys, the pictures under those keys,
 * and the video playlist (data/videos.json), newest first.
 */
public final class HomeRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api.openweathermap.org", "/data/2.5/weather", HomeRoutes::weather);
        String host = CityAppRoutes.HOST;
        router.get(host, "/api/featured", call -> {
            JsonArray featured = new JsonArray();
            for (JsonElement element : Data.object("places").getAsJsonArray("places")) {
                JsonObject place = element.getAsJsonObject();
                if (place.get("featured").getAsBoolean()) {
                    place = place.deepCopy();
                    place.addProperty("image", key(place.get("image")));
                    JsonArray gallery = new JsonArray();
                    place.getAsJsonArray("gallery").forEach(photo -> gallery.add(key(photo)));
                    place.add("gallery", gallery);
                    featured.add(place);
                }
            }
            return Reply.json(Data.result(featured));
        });
        router.get(host, "/files/images/{key}", call -> FileRoutes.serve(host, "files/places/" + call.param("key")));
        router.get(host, "/api/videos", call -> {
            java.util.List<JsonElement> videos = new java.util.ArrayList<>();
            Data.array("videos").forEach(videos::add);
            videos.sort((a, b) -> b.getAsJsonObject().get("published").getAsString().compareTo(a.getAsJsonObject().get("published").getAsString()));
            JsonArray newest = new JsonArray();
            videos.forEach(newest::add);
            return Reply.json(Data.result(newest));
        });
    }

    /** A picture's image key: its file name under /files/places/. */
    private static String key(JsonElement path) {
        return path.getAsString().substring(path.getAsString().lastIndexOf('/') + 1);
    }

    /** ?q=TOWN[,COUNTRY] or ?lat=&lon=, in metric units; OpenWeatherMap's answer and errors. */
    private static Reply weather(Call call) throws Exception {
        // The appid query parameter is never read here, so any key or none gets an answer, unlike
        // OpenWeatherMap, which answers a missing or unknown key with 401.
        JsonObject town = null;
        if (call.query("q") != null) {
            String[] asked = call.query("q").split(",");
            for (JsonElement element : Data.array("weather")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("name").getAsString().equalsIgnoreCase(asked[0].trim())
                        && (asked.length < 2 || candidate.get("country").getAsString().equalsIgnoreCase(asked[1].trim()))) {
                    town = candidate;
                }
            }
        } else if (call.query("lat") != null && call.query("lon") != null) {
            double lat = Double.parseDouble(call.query("lat"));
            double lon = Double.parseDouble(call.query("lon"));
            double nearest = Double.MAX_VALUE;
            for (JsonElement element : Data.array("weather")) {
                JsonObject candidate = element.getAsJsonObject();
                double dLat = candidate.get("lat").getAsDouble() - lat;
                double dLon = candidate.get("lon").getAsDouble() - lon;
                if (dLat * dLat + dLon * dLon < nearest) {
                    nearest = dLat * dLat + dLon * dLon;
                    town = candidate;
                }
            }
        } else {
            return error(400, "Nothing to geocode");
        }
        if (town == null) {
            return error(404, "city not found");
        }
        JsonObject main = new JsonObject();
        // The temperature is the stored value whatever the units parameter asks, unlike
        // OpenWeatherMap, which gives Kelvin unless units=metric or units=imperial is asked.
        main.add("temp", town.get("temp"));
        JsonObject coord = new JsonObject();
        coord.add("lon", town.get("lon"));
        coord.add("lat", town.get("lat"));
        // The reply holds only coord, weather, main.temp, name and cod, while OpenWeatherMap also
        // sends fields such as wind, clouds, sys, id and dt.
        JsonObject reply = new JsonObject();
        reply.add("coord", coord);
        reply.add("weather", town.get("weather"));
        reply.add("main", main);
        reply.add("name", town.get("name"));
        reply.addProperty("cod", 200);
        return Reply.json(reply);
    }

    private static Reply error(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("cod", String.valueOf(status));
        reply.addProperty("message", message);
        return Reply.status(status, reply.toString());
    }
}
