/*
 * Holds one comment or review as mutable fields set one by one by the parser. The writer's picture
 * key, name and text are strings, the rating is a float and the time is a long.
 */
package unnamed;

/**
 * One comment on a place or a photo, or one review of an event ({@link BudgetParser#parseComments}).
 * It holds the writer's user (the key of the writer's picture) and name, the text, the rating
 * and the time.
 */
public class PlaceSummary {

    /**
     * This is a key for the writer's picture, not a display name; the name is kept in userName.
     */
    private String user;
    private String userName;
    private String text;
    /**
     * Stays 0 when no rating was set.
     */
    private float rating;
    private long timestamp;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /** When it was written, in milliseconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
