/*
 * Shows StatisticMenuItem entries as icon-and-title rows in a RecyclerView. onCreateViewHolder
 * inflates each row into a MenuViewHolder, and onBindViewHolder casts back to that type. The cast
 * holds because this adapter creates no other holder type.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StatisticMenuAdapter extends RecyclerView.Adapter {

    private ArrayList<StatisticMenuItem> items;

    public StatisticMenuAdapter(ArrayList<StatisticMenuItem> items) {
        this.items = items;
    }

    @NonNull
    public MenuViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_statistik_menu, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindHolder(@NonNull MenuViewHolder holder, final int position) {
        StatisticMenuItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // getIconResId is passed to Picasso's resource-id overload, so it must name a drawable
        // resource; the image is set asynchronously.
        Picasso.get().load(item.getIconResId()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((MenuViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
