/*
 * Fills the shared dashboard row layout with one disease per row, giving DashboardRowAdapter the
 * disease name as the label and the case count as the value.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The cases of each disease. */
public class PenyakitAdapter extends DashboardRowAdapter<PenyakitItem> {

    public PenyakitAdapter(List<PenyakitItem> items, Context context) {
        super(items, context);
    }

    @Override
    String name(PenyakitItem item) {
        return item.getNama();
    }

    @Override
    String value(PenyakitItem item) {
        // The raw jumlah text goes through the base class's number helper, followed by " kasus".
        return number(item.getJumlah()) + " kasus";
    }
}
