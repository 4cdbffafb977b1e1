/*
 * Binds MapPlace items into list cards for a RecyclerView, each showing the name, distance, a
 * description rendered from HTML, the rating and a Picasso thumbnail. The framework callbacks
 * forward to createHolder and bindHolder, which cast to ListViewHolder, the only holder type this
 * adapter creates. CategoryFragment builds it over its parsed items when the user picks the list
 * layout.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

    private List<MapPlace> items;

    public CategoryListAdapter(List<MapPlace> items) {
        this.items = items;
    }

    @NonNull
    public ListViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_grid_category_list, parent, false);
        return new ListViewHolder(view);
    }

    public void bindHolder(@NonNull ListViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getName());
        // Formats with two decimals in the default locale and then appends " km", so 1.234 gives
        // "1.23 km", or "1,23 km" where the locale uses a decimal comma.
        holder.distance.setText(String.format("%.2f", items.get(position).getDistance()) + " km");
        // The description is parsed as HTML, so tags such as <b> become styling instead of literal
        // text.
        holder.description.setText(Html.fromHtml(items.get(position).getDescription()));
        // Concatenating with "" uses Float.toString, so a rating of 4.5 shows as "4.5" whatever
        // the locale.
        holder.rating.setText("" + items.get(position).getRating());

        // Only onSuccess hides the loader; after a failed load the loader stays visible and the
        // thumbnail is unchanged.
        Picasso.get().load(items.get(position).getImageUrl()).into(holder.thumb, new Callback() {
            @Override
            public void onSuccess() {
                holder.loader.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ListViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * Holds the six child views, found once per inflated card.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView distance;
        TextView description;
        TextView rating;
        ImageView thumb;
        ProgressBar loader;

        public ListViewHolder(View itemView) {
            super(itemView);
            distance = (TextView) itemView.findViewById(R.id.txt_distance);
            title = (TextView) itemView.findViewById(R.id.title_location);
            description = (TextView) itemView.findViewById(R.id.desc_location);
            rating = (TextView) itemView.findViewById(R.id.rating_loc);
            thumb = (ImageView) itemView.findViewById(R.id.thumb_location);
            loader = (ProgressBar) itemView.findViewById(R.id.loader);
        }
    }
}
