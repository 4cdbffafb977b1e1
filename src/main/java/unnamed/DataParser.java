/*
 * Static parser that turns each element of the GAKIN answer into one GakinItem, in order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the dashboard service's GAKIN answer into its rows.
 */
public class DataParser {

    /** {"kecamatan", "gakin"}: a kecamatan and its poor households. */
    public static List<GakinItem> parseGakinItems(JSONArray array) throws JSONException {
        List<GakinItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            // Both keys are required and both values stay text. A missing key throws and drops the
            // whole list, and an empty array gives an empty list.
            items.add(new GakinItem(json.getString("kecamatan"), json.getString("gakin")));
        }
        return items;
    }
}
