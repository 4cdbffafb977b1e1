package unnamed;

/**
 * One comment on a place or a photo, or one review of an event ({@link BudgetParser#parseComments}).
 * Its callers read the writer's name through {@link #getAddress()}, the text through
 * {@link #getType()}, the rating through {@link #getDistance()} and the key of the writer's
 * picture through {@link #getName()}.
 */
public class PlaceSummary {

    private String name;
    private String address;
    private String type;
    private float distance;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /** When it was written, in milliseconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
