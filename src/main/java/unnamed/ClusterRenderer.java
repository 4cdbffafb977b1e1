/*
 * Subclass of the maps-utils DefaultClusterRenderer that only forwards context, map and manager.
 * It adds no behaviour, so markers and cluster icons follow the library's defaults.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws the map's places: a lone place as its own marker, places close together as one cluster.
 */
public class ClusterRenderer extends DefaultClusterRenderer<LocationMarker> {

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<LocationMarker> clusterManager) {
        super(context, map, clusterManager);
    }
}
