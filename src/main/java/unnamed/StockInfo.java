package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one stock record. The strings start null and timestamp starts at 0 until set.
 */
public class StockInfo {

    private String code;
    private String title;
    private String region;
    private String address;
    private String phone;
    private String website;
    private String fax;
    private String hours;
    private String note;

    private long timestamp;

    /**
     * Starts as an empty list, so getItems is non-null unless setItems(null) is called.
     */
    private List<StockEntry> items = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the held list itself, so changes made by the caller change this object.
     */
    public List<StockEntry> getItems() {
        return items;
    }

    public void setItems(List<StockEntry> items) {
        this.items = items;
    }
}
