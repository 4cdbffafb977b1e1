/*
 * Reads one dataset place from a JSONObject and carries it between screens as a Parcelable. Its
 * four texts travel in the same fixed order in both directions: writeToParcel writes them, and the
 * private Parcel constructor reads them back through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place of an open-data dataset: name ("nama"), description ("keterangan") and its coordinates
 * as text ("latitude", "longitude").
 */
public class LocationPoint implements Parcelable {

    private final String title;
    private final String snippet;
    private final String latitude;
    private final String longitude;

    /**
     * getString throws JSONException when a key is missing, so an entry without any one of the
     * four keys yields no object. The coordinates stay text and are never parsed here.
     */
    public LocationPoint(JSONObject json) throws JSONException {
        title = json.getString("nama");
        snippet = json.getString("keterangan");
        latitude = json.getString("latitude");
        longitude = json.getString("longitude");
    }

    /**
     * The read order has to match writeToParcel exactly; swapping two lines would put latitude
     * into longitude without any error.
     */
    private LocationPoint(Parcel in) {
        title = in.readString();
        snippet = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    public static final Creator<LocationPoint> CREATOR = new Creator<LocationPoint>() {
        @Override
        public LocationPoint createFromParcel(Parcel in) {
            return new LocationPoint(in);
        }

        @Override
        public LocationPoint[] newArray(int size) {
            return new LocationPoint[size];
        }
    };
}
