/*
 * Shows one map, pinned at the "lat", "lng" and "title" arguments, with zoom, rotation, compass
 * and location controls turned off. The MapView's lifecycle is forwarded by hand: created and
 * resumed in onViewCreated and destroyed in onDestroyView. onMapReady places the marker and
 * centres the camera; tapping its info window hands the coordinates to a maps URL as a driving
 * destination.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prineria.mcity.temanggung.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationMapFragment extends Fragment implements OnMapReadyCallback{


    GoogleMap map;
    MapView mapView;

    private double latitude, longitude;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; a missing "lat" or "lng" reads as 0.
        latitude = getArguments().getDouble("lat");
        longitude = getArguments().getDouble("lng");
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.map);
        // A MapView renders nothing without its lifecycle calls; onResume is called right away
        // because this fragment does not forward its own resume.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy(); // releases the map's renderer with the view that shows it
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        final MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .title(title);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
        googleMap.addMarker(markerOptions);
        // moveCamera jumps with no animation; 16 is a street-level zoom.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setBuildingsEnabled(false);
        // The 100-pixel bottom padding shrinks the area the camera centres in, so the marker sits
        // centred above that strip.
        googleMap.setPadding(0, 0, 0, 100);

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Markers titled with the my-location string do nothing; any other opens
                // directions to this fragment's coordinates rather than the marker's.
                if(!marker.getTitle().equalsIgnoreCase(getString(R.string.txt_my_location))){
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?daddr="+latitude+","+longitude));
                    startActivity(intent);
                }
            }
        });

        if (googleMap == null) {
            AppUtils.showToast(getActivity(), "Sorry! unable to create maps");
        }

    }



}
