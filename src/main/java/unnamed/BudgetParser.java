package unnamed;

/**
 * Turns the servers' JSON answers into the app's models.
 */
public class BudgetParser {
}
