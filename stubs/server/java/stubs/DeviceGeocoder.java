package stubs;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder (Robolectric's answers per Geocoder object, which the app makes anew for
 * each lookup): the towns named at positions, {@link #name}d by a run's location step or a test,
 * found at those positions; elsewhere it finds nothing. A shadow: @Config(shadows = DeviceGeocoder.class).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    private static final Map<String, String> TOWNS = new HashMap<>();

    /** The town (sub-locality) at this position; null: a place found without one. */
    public static void name(double lat, double lng, String town) {
        TOWNS.put(lat + "," + lng, town);
    }

    @Implementation
    protected static boolean isPresent() {
        // Fixed true; Geocoder's answer depends on the device's geocoding backend.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int maxResults) {
        // Geocoder also rejects latitudes outside ±90 and longitudes outside ±180; neither is
        // checked here.
        List<Address> found = new ArrayList<>();
        String town = TOWNS.get(lat + "," + lng);
        if (TOWNS.containsKey(lat + "," + lng) && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(lat);
            address.setLongitude(lng);
            address.setSubLocality(town);
            found.add(address);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        TOWNS.clear();
    }
}
