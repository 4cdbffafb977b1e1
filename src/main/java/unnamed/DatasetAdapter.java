/*
 * Shows DatasetItem rows in a RecyclerView and gives a null list entry the loading layout instead
 * of a name. getItemViewType chooses the layout for each position, onCreateViewHolder inflates it
 * and wires one click handler per row, and onBindViewHolder writes the name. The list is kept by
 * reference, so whoever adds or removes entries must notify this adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

/**
 * Rows of datasets by name; a null element is the row that shows more are loading.
 */
public class DatasetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int ROW = 0;
    private static final int LOADING = 1;

    private final ArrayList<DatasetItem> items;
    private OnItemClickListener listener;

    public DatasetAdapter(ArrayList<DatasetItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? LOADING : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == LOADING ? R.layout.item_loading : R.layout.item_dataset, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty subclass is made; binding reads
        // itemView directly instead of stored view references.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, so a recycled holder reports the
                // row it shows now.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position) != null) {
            ((TextView) holder.itemView).setText(items.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
