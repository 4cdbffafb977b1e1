/*
 * Holds one row of blood stock: a group label and five amounts, all kept as strings that are null
 * until set. BloodStockAdapter calls replace on every getter's result, so each field must be set
 * to a non-null value before the row is shown.
 */
package unnamed;

public class BloodStock {

    private String wholeBlood;
    private String prc;
    private String tc;
    private String ffp;
    private String jml;
    private String golongan;

    public String getGolongan() {
        return golongan;
    }

    public void setGolongan(String golongan) {
        this.golongan = golongan;
    }

    public String getWholeBlood() {
        return wholeBlood;
    }

    public void setWholeBlood(String wholeBlood) {
        this.wholeBlood = wholeBlood;
    }

    public String getPrc() {
        return prc;
    }

    public void setPrc(String prc) {
        this.prc = prc;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getFfp() {
        return ffp;
    }

    public void setFfp(String ffp) {
        this.ffp = ffp;
    }

    public String getJml() {
        return jml;
    }

    public void setJml(String jml) {
        this.jml = jml;
    }
}
