/*
 * Configures TextRowsAdapter for emergency rows by passing it the item_emergency layout, the title
 * and number view ids, and both arrays.
 */
package unnamed;

import android.content.Context;

import com.prineria.mcity.temanggung.R;

/**
 * Rows of emergency contacts: the name, and the number in emergencyTelpon (read back on a tap).
 */
public class EmergencyAdapter extends TextRowsAdapter {

    public EmergencyAdapter(Context context, String[] titles, String[] numbers) {
        super(context, R.layout.item_emergency, new int[]{R.id.emergencyJudul, R.id.emergencyTelpon}, titles, numbers);
    }
}
