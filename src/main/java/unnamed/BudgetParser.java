package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the servers' JSON answers into the app's models.
 */
public class BudgetParser {

    /**
     * Magazine editions: {"id", "title", "edition"} and, where the answer has them, the "cover"
     * image and a "page" image.
     */
    public static List<VenueContact> parseMagazines(JSONArray array) throws JSONException {
        List<VenueContact> magazines = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            VenueContact magazine = new VenueContact();
            magazine.setEmail(item.getString("id"));
            magazine.setName(item.getString("title"));
            magazine.setAddress(item.getString("edition"));
            magazine.setPhone(item.optString("cover"));
            magazine.setFax(item.optString("page"));
            magazines.add(magazine);
        }
        return magazines;
    }
}
