/*
 * Immutable pair of strings for one GAKIN row; the value stays text and is formatted only by
 * GakinAdapter.
 */
package unnamed;

/** One row of the GAKIN indicator: its label (a kecamatan) and value (poor households). */
public class GakinItem {

    private final String label;
    private final String value;

    public GakinItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
