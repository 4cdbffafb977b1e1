package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A place of the app's server. Its callers read it through getters whose names do not say what
 * they hold, and not all in the same way, so each parser fills it for its own callers:
 * <ul>
 * <li>category lists and search ({@link BudgetParser#parsePlaces}): image = {@link #getPhone()},
 * category name = {@link #getCategory()}, address = {@link #getAddress()}, phone =
 * {@link #getSourceId()}, website = {@link #getSourceName()};</li>
 * <li>the nearby tab (NearbyFragment, PlaceAdapter): image = {@link #getImage()}, category id =
 * {@link #getStatus()}, category name = {@link #getCategoryName()}, address =
 * {@link #getSourceId()}, phone = {@link #getSourceName()}, website = {@link #getSourceUrl()};</li>
 * <li>the home's nearby strip (HomeFragment2, NearbyAdapter), on the nearby tab's parser: as
 * the nearby tab, and also title = {@link #getCategory()} (the strip shows {@link #getName()}),
 * image = {@link #getPhone()}, description = {@link #getAddress()}.</li>
 * </ul>
 * In all of them the distance in km is {@link #getPrice()}, and the name, description, rating,
 * position and gallery ({@link ContactInfo} images) are what their getters say.
 */
public class MapPlace {

    private int id;
    private String name;
    private String description;
    private String phone;
    private String image;
    private double price;
    private float rating;
    private double latitude;
    private double longitude;
    private List<ContactInfo> items = new ArrayList<>();
    private String category;
    private String categoryName;
    private String address;
    private String sourceId;
    private String sourceName;
    private String sourceUrl;
    private int status;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
