/*
 * Supplies a ListView with one inflated row per MapPlace from the list it was given. The list is
 * held by reference, so changes to it show after the list view refreshes. Each bind copies the
 * name, address, formatted distance and picture into the row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/** The rows of the nearby tab: picture, name, address and distance of each place (see MapPlace). */
public class PlaceAdapter extends BaseAdapter {

    private final Context context;
    private final List<MapPlace> places;

    public PlaceAdapter(Context context, List<MapPlace> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public MapPlace getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The server's place id serves as the row id, so two places with the same id get the same
        // row id.
        return places.get(position).getId();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as it is, and a new one is inflated only when the list has none
        // to spare.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_list_new_nearby, parent, false);
        }
        // A holder is created anew on every bind rather than kept on the row.
        NearbyViewHolder holder = new NearbyViewHolder(row);
        MapPlace place = places.get(position);
        holder.titleText.setText(place.getName());
        holder.addressText.setText(place.getAddress());
        // The default locale sets the decimal mark, so 1.5 shows as "1.50 km" or "1,50 km"
        // depending on the device.
        holder.distanceText.setText(String.format(Locale.getDefault(), "%.2f km", place.getDistance()));
        // Picasso shows the placeholder while loading, and a null picture address leaves just the
        // placeholder.
        Picasso.get().load(place.getImageUrl()).placeholder(R.drawable.ic_default_image).into(holder.thumbImage);
        return row;
    }
}
