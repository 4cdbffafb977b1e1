package com.google.maps.android.clustering;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for android-maps-utils' ClusterManager (the library is built on Play services' maps,
 * which this host lacks). It keeps the items; when the camera comes to rest at a new zoom it
 * groups them (each item not yet grouped takes the items within {@link #DISTANCE_DP} of it on the
 * screen, either way) and hands the groups to its renderer. As the map's marker click listener it
 * passes a tap on a cluster's marker to the cluster click listener; any other tap is left to the
 * map (which opens the marker's info window).
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    /**
     * The library's distance-based grouping uses 100 dp by default.
     */
    static final int DISTANCE_DP = 40;

    private final GoogleMap map;
    private final float density;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private Float clusteredZoom;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    /** Groups the items for the camera as it is and has the renderer show the groups. */
    public void cluster() {
        // Grouping runs at once on the calling thread, while the library groups on a background
        // thread and renders after that.
        Projection projection = map.getProjection();
        float distance = DISTANCE_DP * density;
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.get(0);
            Point at = projection.toScreenLocation(first.getPosition());
            List<T> group = new ArrayList<>();
            for (T item : left) {
                Point p = projection.toScreenLocation(item.getPosition());
                if (Math.abs(p.x - at.x) <= distance && Math.abs(p.y - at.y) <= distance) {
                    group.add(item);
                }
            }
            left.removeAll(group);
            clusters.add(new Group<>(first.getPosition(), group));
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        float zoom = map.getCameraPosition().zoom;
        if (clusteredZoom == null || clusteredZoom != zoom) {
            clusteredZoom = zoom;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        // Only taps on clusters reach a listener here; the library also passes taps on a single
        // item's marker to a cluster item click listener, which this stub lacks.
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {

        private final LatLng position;
        private final List<T> items;

        Group(LatLng position, List<T> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
