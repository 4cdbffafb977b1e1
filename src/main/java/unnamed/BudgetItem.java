/*
 * Immutable value object for one year's budget, built by BudgetParser.parseBudgetItems from six
 * JSON strings and then only read through getters. The amounts stay as the server's text with no
 * parsing, so any formatting or arithmetic is left to whoever displays them.
 */
package unnamed;

/** One year of the APBD: the budget (anggaran) and its realisation of income, spending and financing. */
public class BudgetItem {

    private final String anggaranPendapatan;
    private final String realisasiPendapatan;
    private final String anggaranBelanja;
    private final String realisasiBelanja;
    /**
     * The Biaya pair holds the JSON's anggaran_pembiayaan and realisasi_pembiayaan values, despite
     * its shorter name.
     */
    private final String anggaranBiaya;
    private final String realisasiBiaya;

    public BudgetItem(String anggaranPendapatan, String realisasiPendapatan, String anggaranBelanja,
                      String realisasiBelanja, String anggaranBiaya, String realisasiBiaya) {
        this.anggaranPendapatan = anggaranPendapatan;
        this.realisasiPendapatan = realisasiPendapatan;
        this.anggaranBelanja = anggaranBelanja;
        this.realisasiBelanja = realisasiBelanja;
        this.anggaranBiaya = anggaranBiaya;
        this.realisasiBiaya = realisasiBiaya;
    }

    public String getAnggaranPendapatan() {
        return anggaranPendapatan;
    }

    public String getRealisasiPendapatan() {
        return realisasiPendapatan;
    }

    public String getAnggaranBelanja() {
        return anggaranBelanja;
    }

    public String getRealisasiBelanja() {
        return realisasiBelanja;
    }

    public String getAnggaranBiaya() {
        return anggaranBiaya;
    }

    public String getRealisasiBiaya() {
        return realisasiBiaya;
    }
}
