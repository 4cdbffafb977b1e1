/*
 * Carries the extras a detail screen opens with, filled by whoever builds the item, and the
 * listener that hands a picked item on.
 */
package unnamed;

import android.os.Bundle;

/** A place picked in a list, with the extras its detail screen opens with ("lat", "lng", ...). */
public class PlaceItem {

    /**
     * Created once with the item and never replaced, so callers put their keys directly into the
     * bundle that getExtras returns.
     */
    private final Bundle extras = new Bundle();

    public Bundle getExtras() {
        return extras;
    }

    /** Told when the user picks a place. */
    public interface OnPlaceSelectedListener {
        void onPlaceSelected(PlaceItem item);
    }
}
