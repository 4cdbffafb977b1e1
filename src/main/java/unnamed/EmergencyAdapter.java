package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

/**
 * Rows of emergency contacts: the name, and the number in emergencyTelpon (read back on a tap).
 */
public class EmergencyAdapter extends BaseAdapter {

    private final Context context;
    private final String[] titles;
    private final String[] numbers;

    public EmergencyAdapter(Context context, String[] titles, String[] numbers) {
        this.context = context;
        this.titles = titles;
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return numbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_emergency, parent, false);
        ((TextView) row.findViewById(R.id.emergencyJudul)).setText(titles[position]);
        ((TextView) row.findViewById(R.id.emergencyTelpon)).setText(numbers[position]);
        return row;
    }
}
