/*
 * Backs a list with parallel string arrays, one per text view. getCount and getItem read the first
 * array, and getView fills every text view of a row from the same index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of fixed texts: row i shows columns[c][i] in the text view textIds[c] of the row layout.
 */
public class TextRowsAdapter extends BaseAdapter {

    private final Context context;
    private final int rowLayout;
    private final int[] textIds;
    private final String[][] columns;

    public TextRowsAdapter(Context context, int rowLayout, int[] textIds, String[]... columns) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.textIds = textIds;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // Rows are counted by the first column only. Every other column must be at least as long,
        // or getView throws for the later rows.
        return columns[0].length;
    }

    @Override
    public Object getItem(int position) {
        return columns[0][position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and all its texts are overwritten, so no old text survives.
        // Inflating against parent without attaching gives the row its layout params.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(rowLayout, parent, false);
        for (int c = 0; c < textIds.length; c++) {
            ((TextView) row.findViewById(textIds[c])).setText(columns[c][position]);
        }
        return row;
    }
}
