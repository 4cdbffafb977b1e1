package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's own server, cityapp.example (ServerConfig.baseUrl).
 */
public final class CityAppRoutes implements Routes {

    static final String HOST = "cityapp.example";

    @Override
    public void register(Router router) {
        router.get(HOST, "/api/menu", call -> menu());
        router.get(HOST, "/api/banners", CityAppRoutes::banners);
    }

    /** The home menu: the items marked "default" in data/menu.json, and the others as "more". */
    private static Reply menu() throws Exception {
        JsonArray defaults = new JsonArray();
        JsonArray more = new JsonArray();
        for (JsonElement element : Data.array("menu")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            boolean isDefault = item.remove("default").getAsBoolean();
            (isDefault ? defaults : more).add(item);
        }
        JsonObject menu = new JsonObject();
        menu.add("default", defaults);
        menu.add("more", more);
        return Reply.json(Data.result(menu));
    }

    /**
     * The home's banners (data/banners.json) shown at the position ?lat=&lng=: those without an
     * "area" and those whose area ({"lat","lng","radius_km"}) holds it; image paths made addresses.
     */
    private static Reply banners(Call call) throws Exception {
        double lat = Double.parseDouble(call.query("lat"));
        double lng = Double.parseDouble(call.query("lng"));
        JsonArray shown = new JsonArray();
        for (JsonElement element : Data.array("banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            JsonElement area = banner.remove("area");
            if (area == null || PlacesRoutes.kilometres(lat, lng, area.getAsJsonObject()) <= area.getAsJsonObject().get("radius_km").getAsDouble()) {
                banner.addProperty("banner_image_url", "http://" + call.host + banner.get("banner_image_url").getAsString());
                shown.add(banner);
            }
        }
        return Reply.json(Data.result(shown));
    }
}
