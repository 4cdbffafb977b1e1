/*
 * Shows news sources in a RecyclerView. The host passes a list through setItems, and each row
 * inflated from item_berita is bound to one BeritaItem's logo and title. A tap starts an
 * ACTION_VIEW intent for the item's address, and the system sends it to whichever app handles that
 * link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

/**
 * Rows of news sources, a logo and a name each; a tap opens the source's site in the browser.
 */
public class BeritaAdapter extends RecyclerView.Adapter<BeritaAdapter.BeritaViewHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 and nothing is drawn before setItems is first
     * called.
     */
    private ArrayList<BeritaItem> items = new ArrayList<>();

    public BeritaAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<BeritaItem> items) {
        // The caller's list is kept by reference, not copied, so later changes to it appear only
        // after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BeritaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeritaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_berita, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BeritaViewHolder holder, int position) {
        final BeritaItem item = items.get(position);
        holder.logo.setImageResource(item.getLogoResId());
        holder.title.setText(item.getTitle());
        // The item is captured final for the listener, so a recycled holder opens the item it was
        // last bound to, not an earlier one.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BeritaViewHolder extends RecyclerView.ViewHolder {

        final ImageView logo;
        final TextView title;

        BeritaViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_logo);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
