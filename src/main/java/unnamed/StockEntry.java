package unnamed;

/**
 * Holds one entry's name, value and unit as strings, all null until set.
 */
public class StockEntry {

    private String name;
    private String value;
    private String unit;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
