package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A featured destination of the app's server ({@link BudgetParser#parseDestinations}), shown in the
 * homes' slideshow (SlideshowAdapter: picture and name) and handed to the place detail by both
 * homes (HomeFragment, HomeFragment2). Its getters do not say what they hold:
 * <ul>
 * <li>id = {@link #getPriority()}, description (HTML) = {@link #getSlug()}, image key (of
 * {@link ApiUrls#buildImageUrl}) = {@link #getKey()}, rating = {@link #getZoom()};</li>
 * <li>start and end date = {@link #getStartDate()} and {@link #getUnit()} (none for a place);</li>
 * <li>category id = {@link #getCount()}, category name = {@link #getLabel()}, address =
 * {@link #getDescription()}, phone = {@link #getNotes()}, website = {@link #getSummary()}.</li>
 * </ul>
 * The name, position and gallery ({@link ContactInfo} images) are what their getters say.
 */
public class MapRegion {

    private int priority;
    private String slug;
    private String name;
    private String key;
    private double latitude;
    private double longitude;
    private float zoom;
    private String startDate;
    private String unit;
    private int count;
    private String label;
    private String description;
    private String notes;
    private String summary;
    private List<ContactInfo> items = new ArrayList<>();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** An ArrayList, as HomeFragment2 hands it on as a ParcelableArrayList ("img_gal"). */
    public List<ContactInfo> getItems() {
        return items;
    }
}
