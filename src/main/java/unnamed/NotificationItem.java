/*
 * Holds one notification as plain text fields, filled one by one through setters in whatever order
 * the parser uses. Nothing is parsed or checked here: the coordinates, the period end and the
 * timestamp stay strings. Some fields can be written but have no getter, so they can only be read
 * from inside this class.
 */
package unnamed;

/** One notification of the member's notification stream, as the server sends it (all texts). */
public class NotificationItem {

    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private String latitude;
    private String longitude;
    private String location;
    private String periodEnd;
    /**
     * Kept as text; anyone who sorts or compares notifications by it has to parse the format noted
     * on its getter.
     */
    private String insertTimestamp;
    private String insertBy;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** HTML. */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getInsertTimestamp() {
        return insertTimestamp;
    }

    public void setInsertTimestamp(String insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }

    public String getInsertBy() {
        return insertBy;
    }

    public void setInsertBy(String insertBy) {
        this.insertBy = insertBy;
    }
}
