/*
 * Plugs GakinItem into DashboardRowAdapter: the label becomes the row name, and the value string
 * goes through the inherited number helper.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The GAKIN indicator's rows: label and value. */
public class GakinAdapter extends DashboardRowAdapter<GakinItem> {

    public GakinAdapter(List<GakinItem> items, Context context) {
        super(items, context);
    }

    @Override
    String name(GakinItem item) {
        return item.getLabel();
    }

    @Override
    String value(GakinItem item) {
        return number(item.getValue());
    }
}
