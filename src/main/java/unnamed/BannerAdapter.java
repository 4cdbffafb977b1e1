/*
 * Binds each ValueRecord's label and image URL into an item_banner row, loading the picture with
 * Picasso over a default placeholder. The list is shared, so a caller that changes it must notify
 * the adapter itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The home's banner strip: each banner's picture and name, from the list it is given (held by reference). */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    private final ArrayList<ValueRecord> banners;

    public BannerAdapter(ArrayList<ValueRecord> banners) {
        this.banners = banners;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        holder.title.setText(banners.get(position).getLabel());
        // Picasso cancels any earlier load into a recycled ImageView, so a fast scroll does not
        // paint an old banner's picture into a reused row.
        Picasso.get().load(banners.get(position).getImageUrl()).placeholder(R.drawable.ic_default_image).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    /**
     * Looks up the two views once per inflated row, so binding does no view searches.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;

        BannerHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.img_banner);
            title = view.findViewById(R.id.title_banner);
        }
    }
}
