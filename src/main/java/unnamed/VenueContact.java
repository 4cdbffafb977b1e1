/*
 * Mutable bean for one magazine edition: every field starts null, is filled only through its
 * setters, and each getter returns the last value set.
 */
package unnamed;

/**
 * One magazine edition: its gallery id, title, edition, cover image and a page image.
 */
public class VenueContact {

    private String galleryId;
    private String title;
    private String edition;
    private String coverUrl;
    /**
     * Holds a single page image address, not a list of pages.
     */
    private String pageUrl;

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
