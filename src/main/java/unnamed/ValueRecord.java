package unnamed;

/**
 * One banner of the home's strip, as BannerPresenter fills it: the label (banner name), the value
 * (the link, read back as {@link #getUrl()}), the description (the image address) and the count
 * (the "inapp" flag, read back as {@link #getLinkType()}: 0 opens the link in the browser).
 */
public class ValueRecord {

    private String label;
    private String value;
    private String description;
    private int count;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLinkType() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
