package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's server's magazine list (ApiUrls.getMagazineListUrl()): the editions of
 * data/magazines.json, their cover paths made into addresses on the host asked.
 */
public final class MagazineRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get(CityAppRoutes.HOST, "/api/magazines", call -> {
            JsonArray magazines = new JsonArray();
            for (JsonElement element : Data.array("magazines")) {
                JsonObject magazine = element.getAsJsonObject().deepCopy();
                magazine.addProperty("cover", "http://" + call.host + magazine.get("cover").getAsString());
                magazines.add(magazine);
            }
            return Reply.json(Data.result(magazines));
        });
    }
}
