/*
 * Shows a list of BloodStock rows in an AdapterView, inflating one item_row_stock_darah row per
 * entry. getView reuses a recycled row through the StockViewHolder kept in its tag, then writes
 * the six values with the text "null" turned into "-" and colours the row by its position. The
 * list is held by reference, not copied, so later changes the caller makes to it are read on the
 * next getView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.RobotoTextView;

import java.util.List;

public class BloodStockAdapter extends BaseAdapter {

    private List<BloodStock> items;
    private LayoutInflater inflater;
    Context context;

    public BloodStockAdapter(Context context, List<BloodStock> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockViewHolder stockViewHolder;

        if (convertView == null) {
            stockViewHolder = new StockViewHolder();
            // Inflated with a null parent, so the root element's layout params from the XML are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.item_row_stock_darah, null);
            stockViewHolder.golongan = (RobotoTextView) convertView.findViewById(R.id.txtGolongan);
            stockViewHolder.wholeBlood = (RobotoTextView) convertView.findViewById(R.id.txtWB);
            stockViewHolder.prc = (RobotoTextView) convertView.findViewById(R.id.txtPRC);
            stockViewHolder.tc = (RobotoTextView) convertView.findViewById(R.id.txtTC);
            stockViewHolder.ffp = (RobotoTextView) convertView.findViewById(R.id.txtFFP);
            stockViewHolder.jml = (RobotoTextView) convertView.findViewById(R.id.txtJML);

            // The holder goes into the tag so that, when a row is recycled, the else branch can
            // skip the six findViewById lookups.
            convertView.setTag(stockViewHolder);
        } else {
            stockViewHolder = (StockViewHolder) convertView.getTag();
        }

        // This view is looked up on every call instead of being cached in the holder.
        LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.layDarahRow);

        // replace swaps every occurrence of the text "null", even inside a longer value, so
        // "nullx" becomes "-x". Each getter must return non-null, or this call throws
        // NullPointerException.
        stockViewHolder.golongan.setText(items.get(position).getGolongan().replace("null", "-"));
        stockViewHolder.wholeBlood.setText(items.get(position).getWholeBlood().replace("null", "-"));
        stockViewHolder.prc.setText(items.get(position).getPrc().replace("null", "-"));
        stockViewHolder.ffp.setText(items.get(position).getFfp().replace("null", "-"));
        stockViewHolder.tc.setText(items.get(position).getTc().replace("null", "-"));
        stockViewHolder.jml.setText(items.get(position).getJml().replace("null", "-"));

        // This is true for positions 0, 2, 4 and so on, so the first, third and fifth rows get a
        // white background; the others keep the layout's own, also in a recycled row.
        if ((position + 1) % 2 == 1) {
            mainLayout.setBackgroundColor(Color.WHITE);
        } else {
            // Positions 1, 3, 5 and so on get the opaque colour 0xFFFFEBEE (alpha byte 0xFF). Each
            // row is coloured in one branch or the other, so a recycled row always takes the
            // colour for its new position.
            mainLayout.setBackgroundColor(0xFFFFEBEE);
        }

        return convertView;
    }

    /**
     * Caches the six text views of one row, so findViewById runs only once per inflated row.
     */
    static class StockViewHolder {
        RobotoTextView golongan;
        RobotoTextView wholeBlood;
        RobotoTextView prc;
        RobotoTextView tc;
        RobotoTextView ffp;
        RobotoTextView jml;
    }
}
