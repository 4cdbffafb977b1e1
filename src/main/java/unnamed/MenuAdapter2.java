/*
 * Binds a list of MenuItem2 entries to RecyclerView rows inflated from item_list_menu, setting
 * each row's title and loading its icon with Picasso. Row count and content come straight from the
 * constructor's list, which the adapter keeps by reference rather than copying.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.MenuViewHolder> {

    private final ArrayList<MenuItem2> items;

    public MenuAdapter2(ArrayList<MenuItem2> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MenuViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Reads the entry at position on each call; position must be below items.size(), which
     * getItemCount reports to the RecyclerView.
     */
    public void bindHolder(@NonNull MenuViewHolder holder, int position) {

        holder.titleView.setText(items.get(position).getTitle());
        // A null or empty image URL falls back to the ic_008_marketing drawable; any other value
        // is handed to Picasso's load(String).
        if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
            Picasso.get().load(R.drawable.ic_008_marketing).into(holder.iconView);
        } else {
            Picasso.get()
                    .load(items.get(position).getImageUrl())
                    .into(holder.iconView);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title and icon views once per inflated row, so a rebind does not search the
     * view tree again.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        final OpenSansTextView titleView;
        final ImageView iconView;

        MenuViewHolder(View view) {
            super(view);
            titleView = (OpenSansTextView) view.findViewById(R.id.menu_title);
            iconView = (ImageView) view.findViewById(R.id.menu_icon);
        }
    }
}
