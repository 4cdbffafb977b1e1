/*
 * Shows Document entries in a RecyclerView and narrows them by a text query through Android's
 * Filter. The adapter keeps two lists: the full one and the one currently shown. Rows,
 * getItemCount and getItem all read the shown list. Filtering builds a new shown list from the
 * full one on a worker thread, then swaps it in and redraws.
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

public class DocumentAdapter extends RecyclerView.Adapter implements Filterable {

    private ArrayList<Document> documents;
    /**
     * Starts as the same list object as documents, and each filter result replaces it rather than
     * editing it. Positions passed to the row methods index this list.
     */
    private ArrayList<Document> filteredDocuments;

    public DocumentAdapter(ArrayList<Document> mDocuments) {
        documents = mDocuments;
        // Both fields hold the caller's list itself, so changes the caller makes to it show up
        // here until a filter replaces filteredDocuments.
        filteredDocuments = mDocuments;
    }

    DocumentAdapter() {
        documents = new ArrayList<>();
        filteredDocuments = documents;
    }

    class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView fileText;
        TextView postDateText;
        TextView yearText;
        TextView docTypeText;
        TextView docText;
        TextView noteText;

        DocumentViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.tv_title);
            fileText = v.findViewById(R.id.tv_file);
            postDateText = v.findViewById(R.id.tv_tgl_posting);
            yearText = v.findViewById(R.id.tv_no_thn);
            docTypeText = v.findViewById(R.id.tv_doc_type);
            docText = v.findViewById(R.id.tv_doc);
            noteText = v.findViewById(R.id.tv_note);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DocumentViewHolder instances.
        bindItemViewHolder((DocumentViewHolder) holder, position);
    }

    @NonNull
    public DocumentViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppid, parent, false);
        return new DocumentViewHolder(v);

    }

    public void bindItemViewHolder(@NonNull DocumentAdapter.DocumentViewHolder holder, int position) {
        Document thisDoc = filteredDocuments.get(position);

        holder.titleText.setText(thisDoc.getDocumentName());
        // String.format turns a null value into the text "null", so a missing field shows as, for
        // example, "Nama File : null".
        holder.fileText.setText(String.format("Nama File : %s", thisDoc.getFileName()));
        holder.postDateText.setText(String.format("Tgl Unggah : %s", thisDoc.getUploadDate()));
        holder.yearText.setText(String.format("Tahun : %s", thisDoc.getYear()));
        holder.docTypeText.setText(String.format("Kategori : %s", thisDoc.getCategoryName()));
        holder.docText.setText(String.format("Nama Dokumen : %s", thisDoc.getDocumentName()));
        holder.noteText.setText(String.format("Keterangan : %s", thisDoc.getNote()));
    }

    @Override
    public int getItemCount() {
        return filteredDocuments.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android's Filter runs this method on a worker thread.
                String charString = charSequence.toString();
                ArrayList<Document> found;
                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, so clearing the search
                    // shows every document again.
                    found = documents;
                } else {
                    ArrayList<Document> filteredList = new ArrayList<>();
                    for (Document doc : documents) {
                        // Matching is a case-insensitive substring search on the document name
                        // only. For example, the query "REP" matches "Annual report" because "rep"
                        // occurs in "annual report".
                        if (doc.getDocumentName().toLowerCase().contains(charString.toLowerCase()) ||
                                doc.getDocumentName().contains(charSequence)) {
                            filteredList.add(doc);
                        }
                    }

                    found = filteredList;
                }

                // The shown list is only replaced in publishResults, on the main thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredDocuments = (ArrayList<Document>) filterResults.values;
                // The whole list is redrawn because rows can move, appear or vanish after
                // filtering.
                notifyDataSetChanged();
            }
        };
    }

    /** The document the row at this position shows. */
    public Document getItem(int position) {
        // Valid positions run from 0 to getItemCount() minus one in the current filtered view. A
        // position taken before a filter change can point to a different document.
        return filteredDocuments.get(position);
    }
}
