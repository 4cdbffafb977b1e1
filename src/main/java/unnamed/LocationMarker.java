/*
 * Wraps a title, a snippet and a fixed position so the map's cluster manager can group and label
 * markers. The cluster manager reads the position, title and snippet back through the ClusterItem
 * getters.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A place on the map, for the cluster manager.
 */
public class LocationMarker implements ClusterItem {

    private final String title;
    private final String snippet;
    private final LatLng position;

    public LocationMarker(String title, String snippet, double latitude, double longitude) {
        this.title = title;
        this.snippet = snippet;
        // The LatLng is built once here, so the position never changes. Out-of-range input is not
        // rejected; LatLng clamps the latitude to the range -90 to 90 and wraps the longitude.
        position = new LatLng(latitude, longitude);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
