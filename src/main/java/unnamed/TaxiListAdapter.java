/*
 * Fixes the taxi row layout and its three text views for the shared text-rows adapter.
 */
package unnamed;

import android.content.Context;

import com.prineria.mcity.temanggung.R;

/**
 * Rows of taxi companies: the name, the address and the phone number in taxiTelpon (read back on
 * a tap).
 */
public class TaxiListAdapter extends TextRowsAdapter {

    public TaxiListAdapter(Context context, String[] names, String[] addresses, String[] phones) {
        // The id order must match the argument order, names first, because the base adapter pairs
        // textIds[c] with the c-th array.
        super(context, R.layout.item_taxi, new int[]{R.id.taxiNama, R.id.taxiAlamat, R.id.taxiTelpon}, names, addresses, phones);
    }
}
