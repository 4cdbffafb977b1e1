/*
 * Mutable bean for one banner, filled field by field through its setters; each getter returns
 * whatever was last set.
 */
package unnamed;

/**
 * One banner of the home's strip, as BannerPresenter fills it: the label (banner name), the link,
 * the image address and the link type (the "inapp" flag: 0 opens the link in the browser).
 */
public class ValueRecord {

    private String label;
    private String url;
    private String imageUrl;
    /**
     * An unset int stays 0, the value the class treats as opening in the browser.
     */
    private int linkType;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
