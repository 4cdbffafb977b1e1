package unnamed;

/**
 * One class of a hospital's beds: its name, capacity and empty beds as strings, all null until
 * set.
 */
public class StockEntry {

    private String name;
    private String capacity;
    private String emptyBeds;

    public void setName(String name) {
        this.name = name;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getEmptyBeds() {
        return emptyBeds;
    }

    public void setEmptyBeds(String emptyBeds) {
        this.emptyBeds = emptyBeds;
    }
}
