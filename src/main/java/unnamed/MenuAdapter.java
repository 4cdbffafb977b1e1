/*
 * Lists menu entries as rows, each with a title and an icon loaded by Picasso. The list is passed
 * in once and read on every bind. The adapter never edits it, so the caller owns it and must
 * notify the adapter after changing it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Held as given, not copied.
     */
    private final ArrayList<MenuItem2> menuItems;

    public MenuAdapter(ArrayList<MenuItem2> menuItems) {
        this.menuItems = menuItems;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        final OpenSansTextView titleText;
        final ImageView iconImage;
        final LinearLayout itemLayout;

        MenuViewHolder(View v) {
            super(v);

            titleText=v.findViewById(R.id.menu_title);
            iconImage=v.findViewById(R.id.menu_icon);
            itemLayout=v.findViewById(R.id.lay_item_menu);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because only createItemViewHolder creates holders here.
        bindItemViewHolder((MenuViewHolder) holder, position);
    }

    @NonNull
    public MenuViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_menu, parent, false);
        return new MenuViewHolder(v);
    }

    public void bindItemViewHolder(@NonNull MenuViewHolder holder, int position) {
        holder.titleText.setText(menuItems.get(position).getTitle());

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the bundled
        // ic_008_marketing drawable.
        if (TextUtils.isEmpty(menuItems.get(position).getImageUrl())) {
            Picasso.get().load( R.drawable.ic_008_marketing).into(holder.iconImage);
        } else {
            // Picasso loads asynchronously, and calling into on a recycled ImageView replaces any
            // earlier pending load for that view.
            Picasso.get().load(menuItems.get(position).getImageUrl()).into(holder.iconImage);
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }
}
