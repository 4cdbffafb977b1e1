/*
 * Carries one hospital's status as plain strings, plus a timestamp and a list of StockEntry rows,
 * each value set through its own setter. items starts as an empty ArrayList, so getItems returns
 * null only after setItems has been given null. The list is returned and stored by reference, so
 * the caller and this object share one list and can both change it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One hospital on the SPGDT dashboard: its name and id, its beds per class and its other
 * services. The strings start null and timestamp starts at 0 until set.
 */
public class StockInfo {

    private String name;
    private String hospitalId;
    private String vk;
    private String icu;
    private String iccu;
    private String ambulance;
    private String ventilator;
    private String dokterJaga;
    private String dokterSpesialis;

    private long timestamp;

    /**
     * Starts empty, so a StockInfo that never gets setItems still iterates as zero entries.
     */
    private List<StockEntry> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getVk() {
        return vk;
    }

    public void setVk(String vk) {
        this.vk = vk;
    }

    public String getIcu() {
        return icu;
    }

    public void setIcu(String icu) {
        this.icu = icu;
    }

    public String getIccu() {
        return iccu;
    }

    public void setIccu(String iccu) {
        this.iccu = iccu;
    }

    public String getAmbulance() {
        return ambulance;
    }

    public void setAmbulance(String ambulance) {
        this.ambulance = ambulance;
    }

    public String getVentilator() {
        return ventilator;
    }

    public void setVentilator(String ventilator) {
        this.ventilator = ventilator;
    }

    public String getDokterJaga() {
        return dokterJaga;
    }

    public void setDokterJaga(String dokterJaga) {
        this.dokterJaga = dokterJaga;
    }

    public String getDokterSpesialis() {
        return dokterSpesialis;
    }

    public void setDokterSpesialis(String dokterSpesialis) {
        this.dokterSpesialis = dokterSpesialis;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<StockEntry> getItems() {
        return items;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes show through
     * getItems.
     */
    public void setItems(List<StockEntry> items) {
        this.items = items;
    }
}
