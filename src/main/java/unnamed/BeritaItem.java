/*
 * Immutable holder for one news source, built once and read by BeritaAdapter when it binds a row.
 * logoResId is a drawable resource id passed to setImageResource.
 */
package unnamed;

/**
 * A news source: its name, its site and its logo.
 */
public class BeritaItem {

    private final String title;
    private final String url;
    private final int logoResId;

    public BeritaItem(String title, String url, int logoResId) {
        this.title = title;
        this.url = url;
        this.logoResId = logoResId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getLogoResId() {
        return logoResId;
    }
}
