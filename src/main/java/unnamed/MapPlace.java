/*
 * Holds one server place as mutable fields set one by one after parsing. PlaceAdapter reads the
 * name, address, distance, picture address and id to draw the nearby rows. The gallery list is
 * created with the object and is filled in place through getItems, because there is no setter for
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A place of the app's server ({@link BudgetParser#parsePlaces},
 * {@link BudgetParser#parseNearbyPlaces}): its name, description (HTML), picture, distance in km,
 * rating, position, gallery ({@link ContactInfo} images), category and contacts.
 */
public class MapPlace {

    /**
     * PlaceAdapter also uses this as the row id of the place's list entry.
     */
    private int id;
    private String name;
    private String description;
    private String imageUrl;
    /**
     * Defaults to 0.0 until set. PlaceAdapter prints it with two decimals, so 1.234 shows as "1.23
     * km".
     */
    private double distance;
    /**
     * Kept as a float; it stays 0 when no rating was set.
     */
    private float rating;
    private double latitude;
    private double longitude;
    /**
     * Assigned only here and never replaced, so the gallery is never null; a place without images
     * has an empty list.
     */
    private List<ContactInfo> items = new ArrayList<>();
    private String categoryName;
    private String address;
    private String phone;
    private String website;
    /**
     * Defaults to 0 until set, like every numeric field of this class.
     */
    private int categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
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

    /** An ArrayList, as the callers hand it on as a ParcelableArrayList ("img_gal"). */
    public List<ContactInfo> getItems() {
        return items;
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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
