/*
 * Holds a requirement's text for RequirementAdapter to show. The title, description and count can
 * be set, but this class has no getter for them.
 */
package unnamed;

public class Requirement {
    private String title;
    private String description;
    private int count;
    private String text;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
