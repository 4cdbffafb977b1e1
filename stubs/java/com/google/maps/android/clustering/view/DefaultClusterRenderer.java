package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for android-maps-utils' DefaultClusterRenderer (the library is built on Play services'
 * maps, which this host lacks): shows one marker a cluster: a lone item's marker has
 * the item's title and snippet; a cluster of several items has one marker titled with their number.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private final GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, Cluster<T>> clusters = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> newClusters) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        clusters.clear();
        for (Cluster<T> cluster : newClusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
            // Any group of two or more gets one numbered marker, while the library's default shows
            // groups of fewer than four items as separate item markers.
            if (cluster.getSize() > 1) {
                Marker marker = map.addMarker(options.title(String.valueOf(cluster.getSize())));
                markers.add(marker);
                clusters.put(marker, cluster);
            } else {
                T item = cluster.getItems().iterator().next();
                markers.add(map.addMarker(options.title(item.getTitle()).snippet(item.getSnippet())));
            }
        }
    }

    @Override
    public Cluster<T> getCluster(Marker marker) {
        return clusters.get(marker);
    }
}
