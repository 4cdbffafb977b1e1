/*
 * Holds one immutable pair of an SMS code and the text describing it.
 */
package unnamed;

/**
 * One SMS code of the regency's gateway and the office it reaches.
 */
public class SmsSender {

    private final String code;
    private final String description;

    public SmsSender(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
