/*
 * Binds MapPlace items into grid cards for a RecyclerView, each showing the place name, its
 * distance in km and a thumbnail loaded by Picasso. The framework callbacks forward to
 * createHolder and bindHolder, which cast the holder to GridViewHolder. That cast works only
 * because this adapter creates no other holder type. The list is held by reference and read again
 * on every bind.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import java.util.Locale;

public class CategoryGridAdapter extends RecyclerView.Adapter {

    private List<MapPlace> items;

    public CategoryGridAdapter(List<MapPlace> items) {
        this.items = items;
    }

    @NonNull
    public GridViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_grid_category, parent, false);
        return new GridViewHolder(view);
    }

    /**
     * Runs for each bind, including rebinds of recycled cards. Nothing here makes the loader
     * visible again, so once it is hidden on a card it stays hidden when that card is rebound.
     */
    public void bindHolder(@NonNull GridViewHolder holder, int position) {
        holder.title.setText(items.get(position).getName());
        // The distance is shown with two decimals in the default locale. For example,
        // 1.234 becomes "1.23 km", or "1,23 km" where the locale uses a decimal comma.
        holder.distance.setText(String.format(Locale.getDefault(), "%.2f km", items.get(position).getDistance()));
        // Only a successful load hides the progress bar; onError leaves it showing.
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

    /**
     * Reads the held list's size at call time; an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GridViewHolder instances.
        this.bindHolder((GridViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. It looks up its
     * four child views once per inflated card.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView distance;
        ImageView thumb;
        ProgressBar loader;

        public GridViewHolder(View itemView) {
            super(itemView);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            title = (TextView) itemView.findViewById(R.id.title_location);
            thumb = (ImageView) itemView.findViewById(R.id.thumb_location);
            loader = (ProgressBar) itemView.findViewById(R.id.loader);
        }
    }
}
