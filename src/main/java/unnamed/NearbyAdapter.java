/*
 * Binds MapPlace entries into one of two row layouts, with the choice fixed by the viewType passed
 * at construction. Creation, binding and the item count all switch on that stored value, so every
 * row in one adapter uses the same layout and holder class. Images come from Picasso, with a
 * bundled default image as the placeholder.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One adapter for two row styles, chosen once for the whole list by viewType, not per item: 0 is the
 * rated home list, 1 the full list with address and distance.
 */
public class NearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MapPlace> places;
    private Context context;
    /**
     * Expected to be 0 or 1; all three adapter callbacks read it.
     */
    private int viewType;

    public NearbyAdapter(List<MapPlace> places, Context context, int viewType) {
        this.places = places;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored field decides the layout, not the viewType argument. That argument is 0 for
        // every row because getItemViewType is not overridden here.
        switch (this.viewType) {
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_nearby_home, parent, false);
                return new NearbyRatingViewHolder(v);
            }
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_new_nearby, parent, false);
                return new NearbyViewHolder(v);
            }
            default:
                return null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                // Each bind wraps the recycled itemView in a new holder object and looks up its
                // child views again, instead of using the holder passed in. Both approaches reach
                // the same child views.
                final NearbyRatingViewHolder ratingHolder = new NearbyRatingViewHolder(holder.itemView);

                ratingHolder.titleText.setText(places.get(position).getName());

                // When the image URL is null the default image is shown.
                if (places.get(position).getImageUrl() != null) {
                    Picasso.get()
                            .load(places.get(position).getImageUrl())
                            .placeholder(R.drawable.ic_default_image)
                            .into(ratingHolder.thumbImage);
                } else {
                    // Cancelling first stops a load started by an earlier bind of this recycled
                    // view from later replacing the default image.
                    Picasso.get().cancelRequest(ratingHolder.thumbImage);
                    ratingHolder.thumbImage.setImageResource(R.drawable.ic_default_image);
                }

                ratingHolder.ratingBar.setRating(places.get(position).getRating());
                break;
            }
            case 1: {
                final NearbyViewHolder nearbyHolder = new NearbyViewHolder(holder.itemView);

                nearbyHolder.titleText.setText(places.get(position).getName());
                nearbyHolder.addressText.setText(places.get(position).getAddress());
                // The distance is shown with a " Km" suffix.
                nearbyHolder.distanceText.setText(places.get(position).getDistance() + " Km");

                if (places.get(position).getImageUrl() != null) {
                    Picasso.get()
                            .load(places.get(position).getImageUrl())
                            .placeholder(R.drawable.ic_default_image)
                            .into(nearbyHolder.thumbImage);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int ret = 0;

        switch (viewType) {
            case 0:
                // The home style shows at most five rows: 8 places give 5 rows, and 3 places give
                // 3.
                ret = places.size() > 5 ? 5 : places.size();
                break;
            // The full style shows every place. Any other viewType gives 0 rows.
            case 1:
                ret = places.size();
                break;
        }
        return ret;
    }
}
