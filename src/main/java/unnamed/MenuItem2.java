/*
 * Plain holder for a menu entry's id, title, subtitle and image URL; the menu adapters read its
 * title and image URL.
 */
package unnamed;

public class MenuItem2 {
    private String id;
    private String title;
    private String subtitle;
    private String imageUrl;

    public MenuItem2() {
    }

    /**
     * Sets only the title; id, subtitle and imageUrl stay null, which the adapters treat as no
     * image.
     */
    public MenuItem2(String title) {
        this.title = title;
    }

    /**
     * Arguments run id, subtitle, title, imageUrl, so subtitle comes before title.
     */
    public MenuItem2(String id, String subtitle, String title, String imageUrl) {
        this.id = id;
        this.subtitle = subtitle;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


}
