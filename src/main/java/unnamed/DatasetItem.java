/*
 * Holds one dataset entry read from a JSON object: its "id", and its "judul" as the name. A
 * missing key makes the constructor throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dataset of the open-data service's list (keys "id" and "judul").
 */
public class DatasetItem {

    private final String id;
    private final String name;

    public DatasetItem(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("judul");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
