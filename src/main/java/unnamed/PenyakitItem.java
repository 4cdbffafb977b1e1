/*
 * Holds one disease name and its case count as immutable texts set by the constructor.
 */
package unnamed;

/** One disease and its count of cases. */
public class PenyakitItem {

    private final String nama;
    private final String jumlah;

    public PenyakitItem(String nama, String jumlah) {
        this.nama = nama;
        this.jumlah = jumlah;
    }

    public String getNama() {
        return nama;
    }

    public String getJumlah() {
        return jumlah;
    }
}
