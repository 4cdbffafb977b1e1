/*
 * Binds a list of JdihItem documents to item_ppid rows and filters the rows by title. The rows,
 * the item count and getItem all read shownItems, so a position taken from a shown row indexes the
 * filtered list and not the full one. getFilter runs a title match over items and publishResults
 * swaps shownItems and redraws every row.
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

/**
 * Rows of legal documents (the item_ppid row: title and labelled details), filtered by title.
 * items is the full list; the rows show shownItems, the result of the last query.
 */
public class JdihAdapter extends RecyclerView.Adapter<JdihAdapter.JdihViewHolder> implements Filterable {

    private final ArrayList<JdihItem> items;
    private ArrayList<JdihItem> shownItems;

    public JdihAdapter(ArrayList<JdihItem> items) {
        this.items = items;
        // Both fields start as the same list object, so the full list is shown until the first
        // filter result is published.
        this.shownItems = items;
    }

    /** The document the row at this position shows. */
    public JdihItem getItem(int position) {
        // The position counts rows of the current filtered list, and an index outside it throws.
        return shownItems.get(position);
    }

    @NonNull
    @Override
    public JdihViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JdihViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull JdihViewHolder holder, int position) {
        JdihItem item = shownItems.get(position);
        holder.title.setText(item.getTitle());
        // Each %s prints "null" when a getter returns null.
        holder.numberYear.setText(String.format("Nomor %s Tahun %s", item.getNumber(), item.getYear()));
        holder.type.setText(String.format("Jenis : %s", item.getRegulationType()));
        holder.status.setText(String.format("Status : %s", item.getStatus()));
        holder.postingDate.setText(String.format("Tgl Posting : %s", item.getPostingDate()));
        holder.file.setText(String.format("Nama File : %s", item.getFileName()));
        holder.description.setText(String.format("Keterangan : %s", item.getDescription()));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /** Keeps the documents whose title holds the query, ignoring case; an empty query keeps all. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the query and each title are lower-cased, so "pajak" matches a title such
                // as "Perda Tentang Pajak Daerah".
                String query = constraint.toString().toLowerCase();
                ArrayList<JdihItem> found = new ArrayList<>();
                // performFiltering runs on the Filter's worker thread and reads items there, while
                // publishResults runs on the UI thread.
                for (JdihItem item : items) {
                    if (item.getTitle().toLowerCase().contains(query)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                // Every title contains an empty query, so found would hold all the items anyway,
                // but the full list object itself is published instead of a copy.
                results.values = query.isEmpty() ? items : found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownItems = (ArrayList<JdihItem>) results.values;
                // Every row is rebound, because the old and new lists are not compared.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the seven text views once per inflated row, so onBindViewHolder only sets text.
     */
    static class JdihViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView numberYear;
        final TextView type;
        final TextView status;
        final TextView postingDate;
        final TextView file;
        final TextView description;

        JdihViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            numberYear = view.findViewById(R.id.tv_no_thn);
            type = view.findViewById(R.id.tv_doc_type);
            status = view.findViewById(R.id.tv_doc);
            postingDate = view.findViewById(R.id.tv_tgl_posting);
            file = view.findViewById(R.id.tv_file);
            description = view.findViewById(R.id.tv_note);
        }
    }
}
