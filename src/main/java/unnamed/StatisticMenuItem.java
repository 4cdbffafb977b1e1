package unnamed;

/**
 * One entry of the statistics menu: its title and the drawable id of its icon, which
 * StatisticMenuAdapter loads.
 */
public class StatisticMenuItem {

    private final String title;
    private final int iconUrl;

    public StatisticMenuItem(String title, int iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    /** The icon's drawable id. */
    public int getIconUrl() {
        return iconUrl;
    }
}
