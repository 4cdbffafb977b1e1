package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/**
 * Stand-in for android-maps-utils' ClusterRenderer (the library is built on Play services' maps,
 * which this host lacks): shows the clusters the ClusterManager makes, and tells which cluster a
 * marker shows.
 */
public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The cluster of several items the marker shows, else null. */
    Cluster<T> getCluster(Marker marker);
}
