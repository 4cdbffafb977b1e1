package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The app's server's places (data/places.json): a category's places, the places that match a
 * search, the places nearest a position first (with their distance from it), the events, the
 * comments on a place and the reviews of an event (newest first, with the writer's name), and a
 * user's picture address. Files' paths become addresses on the host asked.
 */
public final class PlacesRoutes implements Routes {

    @Override
    public void register(Router router) {
        String host = CityAppRoutes.HOST;
        router.get(host, "/api/places", call -> {
            int category = Integer.parseInt(call.query("category"));
            return places(call, place -> place.get("category").getAsInt() == category);
        });
        router.get(host, "/api/search", call -> {
            String query = call.query("q").trim().toLowerCase(Locale.ROOT);
            return places(call, place -> !query.isEmpty() && (text(place, "name") + " " + text(place, "category_name") + " "
                    + text(place, "address") + " " + text(place, "description").replaceAll("<[^>]*>", "")).contains(query));
        });
        router.get(host, "/api/nearby", call -> {
            double lat = Double.parseDouble(call.query("lat"));
            double lng = Double.parseDouble(call.query("lng"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement place : served(call, place -> true)) {
                place.getAsJsonObject().addProperty("distance", kilometres(lat, lng, place.getAsJsonObject()));
                found.add(place.getAsJsonObject());
            }
            found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            JsonArray nearest = new JsonArray();
            found.forEach(nearest::add);
            return Reply.json(Data.result(nearest));
        });
        router.get(host, "/api/events", call -> {
            JsonArray events = new JsonArray();
            for (JsonElement element : Data.object("places").getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject().deepCopy();
                event.addProperty("image", "http://" + call.host + event.get("image").getAsString());
                events.add(event);
            }
            return Reply.json(Data.result(events));
        });
        router.get(host, "/api/places/{id}/comments", call -> comments("places", "comments", "place", call.param("id")));
        router.get(host, "/api/events/{id}/reviews", call -> comments("events", "reviews", "event", call.param("id")));
        router.get(host, "/api/users/{user}/picture", call -> {
            JsonObject user = find("users", "id", call.param("user"));
            if (user == null) {
                return Reply.status(404, "no user " + call.param("user"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + call.host + user.get("picture").getAsString());
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.json(reply);
        });
    }

    private static String text(JsonObject place, String key) {
        return place.get(key).getAsString().toLowerCase(Locale.ROOT);
    }

    /** The great-circle distance in km (to 10 m) from the position to the place's "lat"/"lng". */
    private static double kilometres(double lat, double lng, JsonObject place) {
        double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    private static Reply places(Call call, Predicate<JsonObject> test) throws Exception {
        return Reply.json(Data.result(served(call, test)));
    }

    /** The places that pass the test, their image and gallery paths made addresses. */
    private static JsonArray served(Call call, Predicate<JsonObject> test) throws Exception {
        JsonArray places = new JsonArray();
        for (JsonElement element : Data.object("places").getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (test.test(place)) {
                place = place.deepCopy();
                place.addProperty("image", "http://" + call.host + place.get("image").getAsString());
                JsonArray gallery = new JsonArray();
                for (JsonElement photo : place.getAsJsonArray("gallery")) {
                    gallery.add("http://" + call.host + photo.getAsString());
                }
                place.add("gallery", gallery);
                places.add(place);
            }
        }
        return places;
    }

    /** The first item of the list in data/places.json whose key has the value, or null. */
    private static JsonObject find(String list, String key, String value) throws Exception {
        for (JsonElement element : Data.object("places").getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The comments (or reviews) of a known place (or event), newest first; 404 for an unknown one. */
    private static Reply comments(String owners, String list, String ownerKey, String id) throws Exception {
        if (find(owners, "id", id) == null) {
            return Reply.status(404, "no " + ownerKey + " " + id);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : Data.object("places").getAsJsonArray(list)) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get(ownerKey).getAsString().equals(id)) {
                comment = comment.deepCopy();
                comment.remove(ownerKey);
                comment.addProperty("user_name", find("users", "id", comment.get("user").getAsString()).get("name").getAsString());
                found.add(comment);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray comments = new JsonArray();
        found.forEach(comments::add);
        return Reply.json(Data.result(comments));
    }
}
