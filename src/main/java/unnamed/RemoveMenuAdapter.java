/*
 * Lists MenuItem2 entries in rows from item_list_menu_remove, each with a title, a Picasso-loaded
 * icon and a remove icon. The last row is treated apart: its remove icon is hidden and it does not
 * shake, while every other row shows the icon and plays the shake animation each time it is bound.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RemoveMenuAdapter extends RecyclerView.Adapter<RemoveMenuAdapter.RemoveMenuViewHolder> {

    private final ArrayList<MenuItem2> items;
    /**
     * Used only to load the shake animation resource in shakeItem.
     */
    private Context context;

    public RemoveMenuAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RemoveMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public RemoveMenuViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_menu_remove, parent, false);
        return new RemoveMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RemoveMenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(@NonNull RemoveMenuViewHolder holder, int position) {

        holder.titleView.setText(items.get(position).getTitle());
        // With five items, position 4 hides the remove icon and positions 0 to 3 show it;
        // INVISIBLE keeps the icon's space, so the row layout does not shift. The else branch is
        // needed because a recycled holder may last have shown the final row.
        if (items.size()-1 == position) {
            holder.removeView.setVisibility(View.INVISIBLE);
        } else {
            holder.removeView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
            Picasso.get().load(R.drawable.ic_008_marketing).into(holder.iconView);
        } else {
            Picasso.get()
                    .load(items.get(position).getImageUrl())
                    .into(holder.iconView);
        }
        shakeItem(holder.itemLayout, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    /**
     * Uses the same last-position test as bindHolder, so the row without a remove icon is also the
     * one that stays still; startAnimation restarts the shake on every bind of any other row.
     */
    private void shakeItem(View view, int position) {
        if(position != items.size()-1) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        }
    }

    /**
     * Caches the four views of one row; itemLayout is the view that gets the shake animation.
     */
    class RemoveMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final OpenSansTextView titleView;
        final ImageView iconView;
        final ImageView removeView;
        final LinearLayout itemLayout;

        RemoveMenuViewHolder(View view) {
            super(view);
            titleView = (OpenSansTextView) view.findViewById(R.id.menu_title);
            iconView = (ImageView) view.findViewById(R.id.menu_icon);
            removeView = (ImageView) view.findViewById(R.id.icon_remove);
            itemLayout = (LinearLayout) view.findViewById(R.id.lay_item_menu);
        }

        @Override
        public void onClick(View v) {
            removeItem(getAdapterPosition());
        }
    }
}
