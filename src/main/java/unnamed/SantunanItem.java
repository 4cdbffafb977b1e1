/*
 * Holds six text fields for one entry, filled through setters.
 */
package unnamed;

public class SantunanItem {

    String name;
    String code;
    String number;
    String district;
    String village;
    String amount;

    /**
     * code, number and amount can be set but are not read back from this class.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Only name, village and district have getters; those three are what SantunanAdapter shows,
     * and name is what it filters by.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
