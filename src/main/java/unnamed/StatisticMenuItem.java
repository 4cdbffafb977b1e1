/*
 * Holds one immutable menu entry: a title and an icon drawable id. The adapter turns the id into
 * an image.
 */
package unnamed;

/**
 * One entry of the statistics menu: its title and the drawable id of its icon, which
 * StatisticMenuAdapter loads.
 */
public class StatisticMenuItem {

    private final String title;
    /**
     * A resource id, not the image itself, so an invalid id fails only when the adapter loads it.
     */
    private final int iconResId;

    public StatisticMenuItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    /** The icon's drawable id. */
    public int getIconResId() {
        return iconResId;
    }
}
