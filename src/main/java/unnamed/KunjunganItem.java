/*
 * Holds one immutable visit total, kept as the text it was built from.
 */
package unnamed;

/** The E-Waras total of visits of one year. */
public class KunjunganItem {

    private final String totalKunjungan;

    public KunjunganItem(String totalKunjungan) {
        this.totalKunjungan = totalKunjungan;
    }

    public String getTotalKunjungan() {
        return totalKunjungan;
    }
}
