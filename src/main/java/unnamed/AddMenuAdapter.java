/*
 * Shows a list of MenuItem2 entries in a RecyclerView, one row per entry inflated from
 * item_list_menu_add, with the entry's title and an icon loaded by Picasso. The adapter reads the
 * list passed to its constructor directly, so the row count follows that list's size, and changes
 * to the list show only after the caller notifies the adapter.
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

public class AddMenuAdapter extends RecyclerView.Adapter<AddMenuAdapter.AddMenuViewHolder> {

    private final ArrayList<MenuItem2> items;

    public AddMenuAdapter(ArrayList<MenuItem2> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public AddMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to createHolder, which does the inflation; onBindViewHolder hands binding to
        // bindHolder in the same way.
        return createHolder(parent, viewType);
    }

    @NonNull
    public AddMenuViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_menu_add, parent, false);
        return new AddMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddMenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(@NonNull AddMenuViewHolder holder, int position) {

        holder.titleView.setText(items.get(position).getTitle());
        // TextUtils.isEmpty is true for both null and an empty string, so an entry without an
        // image URL gets the bundled ic_008_marketing drawable instead of a network load.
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
    class AddMenuViewHolder extends RecyclerView.ViewHolder {
        final OpenSansTextView titleView;
        final ImageView iconView;

        AddMenuViewHolder(View view) {
            super(view);
            titleView = (OpenSansTextView) view.findViewById(R.id.menu_title);
            iconView = (ImageView) view.findViewById(R.id.menu_icon);
        }
    }
}
