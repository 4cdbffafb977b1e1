/*
 * Binds the featured destinations to slideshow cards, showing each one's name and its picture. The
 * picture address is built from the image key at bind time.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The homes' slideshow: one card a featured destination, its picture and its name. */
public class SlideshowAdapter extends RecyclerView.Adapter<SlideshowAdapter.SlideHolder> {

    /**
     * Not final, so setItems can swap in a new list.
     */
    private List<MapRegion> items;
    private final Context context;

    public SlideshowAdapter(List<MapRegion> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only the reference is replaced, and the RecyclerView is not told. The caller has to call
     * notifyDataSetChanged afterwards, or the cards go on showing the old count and content.
     */
    public void setItems(List<MapRegion> items) {
        this.items = items;
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(context).inflate(R.layout.item_slideshow, parent, false));
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        MapRegion item = items.get(position);
        holder.title.setText(item.getName());
        // The image key is turned into a full address on every bind; Picasso shows the default
        // image until the picture arrives.
        Picasso.get().load(ApiUrls.buildImageUrl(item.getImageKey())).placeholder(R.drawable.ic_default_image).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both views once per inflated card, so a rebind only sets their content.
     */
    static class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;

        SlideHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.img_slide);
            title = view.findViewById(R.id.title_slide);
        }
    }
}
