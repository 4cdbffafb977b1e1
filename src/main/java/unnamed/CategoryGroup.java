/*
 * Reads the category's name and datasets once, in the constructor, which throws if either key is
 * missing. getDatasets returns that same array, so any change to it is seen by every holder.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of the map's panel: its name ("nama") and its datasets that have places ("data":
 * objects with "judul" and "lokasi", the places).
 */
public class CategoryGroup {

    private final String name;
    private final JSONArray datasets;

    public CategoryGroup(JSONObject json) throws JSONException {
        name = json.getString("nama");
        datasets = json.getJSONArray("data");
    }

    public String getName() {
        return name;
    }

    public JSONArray getDatasets() {
        return datasets;
    }
}
