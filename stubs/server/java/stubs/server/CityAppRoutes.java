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
}
