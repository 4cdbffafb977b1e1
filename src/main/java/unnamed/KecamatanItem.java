/*
 * Holds one kecamatan's figures as three immutable texts set once by the constructor.
 * KecamatanAdapter reads only nama and jumlah from it.
 */
package unnamed;

/** One kecamatan's puskesmas visits: its name, the visits, and the puskesmas it has ("existing"). */
public class KecamatanItem {

    private final String nama;
    private final String jumlah;
    private final String existing;

    public KecamatanItem(String nama, String jumlah, String existing) {
        this.nama = nama;
        this.jumlah = jumlah;
        this.existing = existing;
    }

    public String getNama() {
        return nama;
    }

    public String getJumlah() {
        return jumlah;
    }

    public String getExisting() {
        return existing;
    }
}
