/*
 * Supplies a ListView with one row per TaxItem, one for each year of a PBB bill. Text fields go
 * into the row as they are, and the three amounts pass through amount(). The list is held by
 * reference, not copied.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.List;

/**
 * The years of a PBB bill, one row each: year, tax, amount paid, payment date and penalty.
 */
public class TaxAdapter extends BaseAdapter {

    private final Context context;
    private final List<TaxItem> items;

    public TaxAdapter(Context context, List<TaxItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and every field is overwritten, so no text carries over from an
        // earlier year.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_row_pajak, parent, false);
        TaxItem item = items.get(position);
        ((TextView) row.findViewById(R.id.txtTahunWajibPajak)).setText(item.getYear());
        ((TextView) row.findViewById(R.id.txtPajakObjekPajak)).setText(amount(item.getTaxAmount()));
        ((TextView) row.findViewById(R.id.txtJmlBayarWajibPajak)).setText(amount(item.getPaidAmount()));
        ((TextView) row.findViewById(R.id.txtTglBayarWajibPajak)).setText(item.getPaymentDate());
        ((TextView) row.findViewById(R.id.txtDendaWajibPajak)).setText(amount(item.getPenalty()));
        return row;
    }

    /** An amount in rupiah, "-" for none. */
    private static String amount(long value) {
        // Zero shows as "-" rather than as a formatted amount, so "no penalty" and "nothing paid"
        // both appear as "-". Any other value, a negative one included, goes through
        // AppUtils.formatCurrency.
        return value != 0 ? AppUtils.formatCurrency(value) : "-";
    }
}
