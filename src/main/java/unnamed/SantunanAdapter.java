/*
 * Shows SantunanItem rows with name, village and district in a RecyclerView and narrows them by a
 * text query through Android's Filter. Two lists are kept: items holds every entry, and
 * filteredItems is what the adapter counts and binds. Both start as the same list. A query builds
 * a new matching list, and an empty query points filteredItems back at items.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

public class SantunanAdapter extends RecyclerView.Adapter<SantunanAdapter.SantunanViewHolder> implements Filterable {

    ArrayList<SantunanItem> items;
    /**
     * Rows are read from this list, not from items, so positions refer to the current filter
     * result.
     */
    ArrayList<SantunanItem> filteredItems;

    public SantunanAdapter() {
        items = new ArrayList<>();
        filteredItems = items;
    }

    public SantunanAdapter(ArrayList<SantunanItem> items) {
        this.items = items;
        this.filteredItems = items;
    }

    @NonNull
    @Override
    public SantunanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public SantunanViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_santunan, parent, false);
        return new SantunanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SantunanViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(@NonNull SantunanViewHolder holder, int position) {
        SantunanItem item = filteredItems.get(position);
        holder.nameView.setText(item.getName());
        // The labels are fixed text; for a village value "X" the view shows "Desa : X".
        holder.villageView.setText(String.format("Desa : %s", item.getVillage()));
        holder.districtView.setText(String.format("Kecamatan : %s", item.getDistrict()));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();

                ArrayList<SantunanItem> found;
                // An empty query returns the full list itself, not a copy, so clearing the search
                // shows every entry again.
                if (charString.isEmpty()) {
                    found = items;
                } else {
                    ArrayList<SantunanItem> filteredList = new ArrayList<>();
                    for (SantunanItem item : items) {
                        // Matching is a case-insensitive substring test on the name: a query of
                        // "ET" is lowercased to "et" and keeps an item named "Beta" but not one
                        // named "Alpha".
                        if (item.getName().toLowerCase().contains(charString.toLowerCase()) || item.getName().contains(constraint)) {
                            filteredList.add(item);
                        }
                    }

                    found = filteredList;
                }

                // The shown list is only replaced in publishResults, on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filter result and redraws all rows, since any
                // position can change between results.
                filteredItems = (ArrayList<SantunanItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class SantunanViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView villageView;
        TextView districtView;

        /**
         * Looks up the three text views once per inflated row.
         */
        SantunanViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_nama);
            villageView = (TextView) view.findViewById(R.id.tv_desa);
            districtView = (TextView) view.findViewById(R.id.tv_kecamatan);
        }
    }
}
