/*
 * Generic base for two-column lists. Subclasses say how to get a name and a value text from T, and
 * this class inflates item_dashboard_row and binds both texts.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.List;

/**
 * A dashboard list (kecamatan visits, diseases, GAKIN): one row a item, its name and its figure.
 */
public abstract class DashboardRowAdapter<T> extends RecyclerView.Adapter<DashboardRowAdapter.Row> {

    static class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.text_name);
            value = view.findViewById(R.id.text_value);
        }
    }

    private final Context context;
    private List<T> items;

    /**
     * Package-private, so subclasses must live in this package. items must not be null because
     * getItemCount reads its size.
     */
    DashboardRowAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Swaps the list without telling the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards or the old rows stay on screen.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    abstract String name(T item);

    /** The item's figure, as text. */
    abstract String value(T item);

    /** A number with its thousands grouped; other text as it is. */
    static String number(String text) {
        // "12345" is parsed to 12345.0 and grouped by AppUtils.formatNumber, while text such as
        // "n/a" fails to parse and is returned unchanged.
        try {
            return AppUtils.formatNumber(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.item_dashboard_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // name and value are both called again on every bind, so they should be cheap.
        row.name.setText(name(items.get(position)));
        row.value.setText(value(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
