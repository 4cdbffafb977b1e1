/*
 * Plain holder for one weather condition, filled through its setters; both fields stay null until
 * set.
 */
package unnamed;

/** One condition of OpenWeatherMap's current weather: its description and the name of its drawable. */
public class WeatherItem {

    private String description;
    private String icon;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The name of the drawable that shows the condition (BudgetParser maps the weather code to it). */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
