/*
 * Holds one featured destination as mutable fields set one by one by the parser. SlideshowAdapter
 * reads only the name and the image key. The image key is not a full address; it becomes one only
 * through ApiUrls.buildImageUrl. The gallery list exists from construction and is filled in place
 * through getItems.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A featured destination of the app's server ({@link BudgetParser#parseDestinations}), shown in the
 * homes' slideshow (SlideshowAdapter: picture and name) and handed to the place detail by both
 * homes (HomeFragment, HomeFragment2): its id, name, description (HTML), picture (an image key of
 * {@link ApiUrls#buildImageUrl}), rating, position, start and end date (none for a place),
 * category, address, phone, website and gallery ({@link ContactInfo} images).
 */
public class MapRegion {

    /**
     * Defaults to 0 until the parser sets it, as do the position, rating and category id.
     */
    private int id;
    private String description;
    private String name;
    /**
     * Stores only the key; SlideshowAdapter passes it to ApiUrls.buildImageUrl each time a card is
     * bound.
     */
    private String imageKey;
    private double latitude;
    private double longitude;
    /**
     * A float that stays 0 when no rating was set.
     */
    private float rating;
    private String startDate;
    private String endDate;
    private int categoryId;
    private String categoryName;
    private String address;
    private String phone;
    private String website;
    /**
     * Assigned only here and never replaced, so the gallery is never null, only empty.
     */
    private List<ContactInfo> items = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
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

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /** An ArrayList, as HomeFragment2 hands it on as a ParcelableArrayList ("img_gal"). */
    public List<ContactInfo> getItems() {
        return items;
    }
}
