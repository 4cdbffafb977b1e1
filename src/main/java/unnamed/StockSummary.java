package unnamed;

/**
 * Plain holder with every value kept as a string. All fields are null until set, so callers must
 * handle null and parse numbers themselves.
 */
public class StockSummary {

    private String group;
    private String wholeBlood;
    private String plasma;
    private String platelets;
    private String ffp;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getWholeBlood() {
        return wholeBlood;
    }

    public void setWholeBlood(String wholeBlood) {
        this.wholeBlood = wholeBlood;
    }

    public String getPlasma() {
        return plasma;
    }

    public void setPlasma(String plasma) {
        this.plasma = plasma;
    }

    public String getPlatelets() {
        return platelets;
    }

    public void setPlatelets(String platelets) {
        this.platelets = platelets;
    }

    public String getFfp() {
        return ffp;
    }

    public void setFfp(String ffp) {
        this.ffp = ffp;
    }
}
