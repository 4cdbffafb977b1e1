package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

/**
 * Rows of taxi companies: the name, the address and the phone number in taxiTelpon (read back on
 * a tap).
 */
public class TaxiListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private final String[] addresses;
    private final String[] phones;

    public TaxiListAdapter(Context context, String[] names, String[] addresses, String[] phones) {
        this.context = context;
        this.names = names;
        this.addresses = addresses;
        this.phones = phones;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return phones[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_taxi, parent, false);
        ((TextView) row.findViewById(R.id.taxiNama)).setText(names[position]);
        ((TextView) row.findViewById(R.id.taxiAlamat)).setText(addresses[position]);
        ((TextView) row.findViewById(R.id.taxiTelpon)).setText(phones[position]);
        return row;
    }
}
