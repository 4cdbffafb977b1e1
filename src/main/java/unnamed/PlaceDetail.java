/*
 * Holds one calendar entry as mutable fields, with one object for each day of an event. The
 * event-wide fields (title, picture, description, category, first and last day, place) repeat
 * across all the day objects of the same event. Only date and timestamp set one day apart from the
 * next.
 */
package unnamed;

/**
 * One day of an event: the event's title, picture, description, category name, first and last
 * day and place (with its distance in km from the user), and the day it stands for ("yyyy-MM-dd"
 * and that day's start in milliseconds, for the calendar's dot).
 */
public class PlaceDetail {

    /**
     * Shared by every day of the same event, so it does not identify a single entry.
     */
    private int id;
    private String title;
    private String image;
    private String description;
    private String date;
    /**
     * Defaults to 0 until set. It has to describe the same day as date, or the calendar's dot
     * lands on a different day from the one listed.
     */
    private long timestamp;
    private String startDate;
    private String endDate;
    /**
     * Defaults to 0.0 until a distance is set.
     */
    private double distance;
    private double latitude;
    private double longitude;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
