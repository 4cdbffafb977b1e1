/*
 * Strips a leading "api_" from the path segment and returns that series, or 404 if there is none.
 */
package stubs.server;

import com.google.gson.JsonObject;

/**
 * The statistics service on data.example: /Frontend/api_NAME answers the series NAME of
 * data/statistics.json as a JSON array.
 */
public final class StatisticsRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("data.example", "/Frontend/{api}", call -> {
            JsonObject series = Data.object("statistics");
            String name = call.param("api").replaceFirst("^api_", "");
            return series.has(name) ? Reply.json(series.get(name)) : Reply.status(404, "no series " + name);
        });
    }
}
