/*
 * Binds DataItem objects into cells inflated from item_data_temanggung. The name goes into a text,
 * the icon address is loaded by the Universal Image Loader singleton, and a click starts
 * DataSetListActivity with the whole item as the Parcelable extra "model".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.datatemanggung.DataSetListActivity;

import java.util.ArrayList;

/**
 * The open-data categories as a grid of icons and names; a tap opens the category's datasets.
 */
public class DataItemAdapter extends RecyclerView.Adapter<DataItemAdapter.Holder> {

    private final Context context;
    /**
     * Starts empty, so the grid shows nothing until setItems is called.
     */
    private ArrayList<DataItem> items = new ArrayList<>();

    public DataItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<DataItem> items) {
        // Keeps the caller's list by reference and redraws every cell.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_data_temanggung, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DataItem item = items.get(position);
        holder.name.setText(item.getName());
        // The shared ImageLoader must be initialised before the first bind, or displayImage
        // throws.
        ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.icon);
        // The item travels as a Parcelable, so the activity gets a copy rebuilt through DataItem's
        // CREATOR, not this object.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, DataSetListActivity.class).putExtra("model", item)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.data_icon);
            name = view.findViewById(R.id.data_name);
        }
    }
}
