/*
 * Holds three string fields (name, code and label), each null until set. Because it is
 * Serializable, an instance can be carried as an Intent or Bundle extra.
 */
package unnamed;

import java.io.Serializable;

public class LocationTag implements Serializable {

    String name;
    String code;
    String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
