/*
 * Lists the datasets of one CategoryGroup and broadcasts the places of a tapped dataset.
 * newInstance stores the group's datasets as JSON text in the arguments. onCreateView parses that
 * text into the datasets field and lists each "judul", and a tap hands its position to sendPlaces.
 * sendPlaces reads the same field, so it relies on onCreateView having run, and list positions
 * match the array indexes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * A page of the map's panel: the datasets of one category by name. A tap on one sends its places
 * to the map, the hosting {@link Listener}, as broadcast "broadcast_map" with the extra "data".
 */
public class FragmentFactory extends Fragment {

    /** The screen that hosts the pages and shows the places they send. */
    public interface Listener {
    }

    private JSONArray datasets;

    public static FragmentFactory newInstance(CategoryGroup group) {
        Bundle args = new Bundle();
        // A JSONArray cannot go into a Bundle, so it travels as its string form and is parsed
        // again in onCreateView.
        args.putString("data", group.getDatasets().toString());
        FragmentFactory page = new FragmentFactory();
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> names = new ArrayList<>();
        try {
            datasets = new JSONArray(getArguments().getString("data"));
            for (int i = 0; i < datasets.length(); i++) {
                // A parse error stops this loop, and the names read before it are still listed.
                names.add(datasets.getJSONObject(i).getString("judul"));
            }
        } catch (JSONException e) {
            AppUtils.logDebug("FragmentFactory", e.toString());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> sendPlaces(position));
        return list;
    }

    private void sendPlaces(int position) {
        ArrayList<LocationPoint> points = new ArrayList<>();
        try {
            JSONArray places = datasets.getJSONObject(position).getJSONArray("lokasi");
            for (int i = 0; i < places.length(); i++) {
                points.add(new LocationPoint(places.getJSONObject(i)));
            }
        } catch (JSONException e) {
            AppUtils.logDebug("FragmentFactory", e.toString());
            // One bad place cancels the whole broadcast, so the receiver never gets a partial
            // list.
            return;
        }
        getContext().sendBroadcast(new Intent("broadcast_map").putParcelableArrayListExtra("data", points));
    }
}
