package unnamed;

/**
 * One hospital of the SPGDT list: its id, name, address, type and phone, every value kept as a
 * string. All fields are null until set, so callers must handle null and parse numbers
 * themselves.
 */
public class StockSummary {

    private String id;
    private String name;
    private String address;
    private String type;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
