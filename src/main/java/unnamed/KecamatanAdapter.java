/*
 * Fills the shared dashboard row layout with one kecamatan per row. The base adapter
 * DashboardRowAdapter asks this subclass for each row's two texts through name and value.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The puskesmas visits of each kecamatan. */
public class KecamatanAdapter extends DashboardRowAdapter<KecamatanItem> {

    public KecamatanAdapter(List<KecamatanItem> items, Context context) {
        super(items, context);
    }

    /**
     * The row's label is the kecamatan name alone, with nothing added.
     */
    @Override
    String name(KecamatanItem item) {
        return item.getNama();
    }

    @Override
    String value(KecamatanItem item) {
        // The raw jumlah text goes through the base class's number helper, and the word "
        // kunjungan" is added after it; with jumlah "1200" the row reads number("1200") followed
        // by " kunjungan".
        return number(item.getJumlah()) + " kunjungan";
    }
}
