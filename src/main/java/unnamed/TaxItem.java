/*
 * Turns one JSON object from the lookup answer into an immutable record: the constructor reads
 * every key once into a final field, and the getters hand those values back unchanged. Every field
 * is a String or a long, so the whole item can go through Java serialization.
 */
package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One year of a PBB (land and building tax) bill: the tax object, its owner and that year's
 * amounts, as the PBB lookup answers it.
 */
public class TaxItem implements Serializable {

    private final String nop;
    private final String name;
    private final String subjectAddress;
    private final String objectAddress;
    private final String year;
    private final long taxAmount;
    private final long paidAmount;
    private final long penalty;
    private final String paymentDate;

    /**
     * All keys are read with optString and optLong, so an absent key never throws. It yields an
     * empty default text or 0, which means an unpaid year simply shows a paid amount and penalty
     * of 0.
     */
    public TaxItem(JSONObject json) {
        nop = json.optString("nop");
        name = json.optString("nama");
        subjectAddress = json.optString("alamat_subjek");
        objectAddress = json.optString("alamat_objek");
        year = json.optString("tahun");
        taxAmount = json.optLong("pajak");
        paidAmount = json.optLong("bayar");
        penalty = json.optLong("denda");
        paymentDate = json.optString("tgl_bayar");
    }

    public String getNop() {
        return nop;
    }

    public String getName() {
        return name;
    }

    public String getSubjectAddress() {
        return subjectAddress;
    }

    public String getObjectAddress() {
        return objectAddress;
    }

    public String getYear() {
        return year;
    }

    public long getTaxAmount() {
        return taxAmount;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public long getPenalty() {
        return penalty;
    }

    public String getPaymentDate() {
        return paymentDate;
    }
}
