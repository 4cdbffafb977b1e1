/*
 * Supplies a ListView with one row per label from two parallel arrays, taking the icon and the
 * label at the same index. The label array sets the row count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

/**
 * Rows of a sub-menu list: an icon and a label each.
 */
public class SubMenuAdapter extends BaseAdapter {

    private final Context context;
    private final int[] icons;
    private final String[] labels;

    public SubMenuAdapter(Context context, int[] icons, String[] labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // The count comes from labels only, so icons must be at least as long. A shorter icon
        // array throws ArrayIndexOutOfBoundsException when the missing row is drawn.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string, and the row id is simply the position.
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but its two views are looked up again on every bind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sub_menu, parent, false);
        ((ImageView) row.findViewById(R.id.sub_menu_icon)).setImageResource(icons[position]);
        ((TextView) row.findViewById(R.id.sub_menu_title)).setText(labels[position]);
        return row;
    }
}
