/*
 * Holds a titled group with a description and a list of LocationTag values. Every field starts
 * null, including tags, so callers must check for null before iterating.
 */
package unnamed;

import java.util.List;

public class LocationGroup {

    private String title;
    private String description;
    private List<LocationTag> tags = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<LocationTag> getTags() {
        return tags;
    }

    public void setTags(List<LocationTag> tags) {
        this.tags = tags;
    }
}
