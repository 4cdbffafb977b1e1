package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The open-data service, https://data.example/api/service (GeoUtils.getDataServiceUrl,
 * ApiUrls.getMapDetailUrl), over data/opendata.json. The App-Identifier and App-Key headers must
 * be the app's; the Method header picks the answer: "data" the counts and the categories, "item"
 * one page ("Page", from 1) of the datasets of category "Id-Data", "table" dataset "Id-Data" as
 * an HTML table (an empty cell as the text "null"), "map_detail" the categories with their
 * datasets that have places.
 */
public final class OpenDataRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.any("data.example", "/api/service", OpenDataRoutes::answer);
    }

    private static Reply answer(Call call) throws Exception {
        JsonObject data = Data.object("opendata");
        JsonObject app = data.getAsJsonObject("app");
        if (!app.get("identifier").getAsString().equals(call.header("App-Identifier"))
                || !app.get("key").getAsString().equals(call.header("App-Key"))) {
            return Reply.status(401, "unknown App-Identifier or App-Key");
        }
        String method = String.valueOf(call.header("Method"));
        switch (method) {
            case "data":
                return success(summary(data));
            case "item":
                return items(data, call.header("Id-Data"), call.header("Page"));
            case "table":
                return table(data, call.header("Id-Data"));
            case "map_detail":
                return success(mapDetail(data));
            default:
                return Reply.status(400, "unknown Method " + method);
        }
    }

    private static Reply success(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("result", result);
        return Reply.json(reply);
    }

    private static JsonObject summary(JsonObject data) {
        Set<String> organisations = new LinkedHashSet<>();
        for (JsonElement dataset : data.getAsJsonArray("dataset")) {
            organisations.add(dataset.getAsJsonObject().get("organisasi").getAsString());
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("laporan", data.getAsJsonArray("dataset").size());
        summary.addProperty("organisasi", organisations.size());
        summary.addProperty("kategori", data.getAsJsonArray("kategori").size());
        summary.add("data", data.getAsJsonArray("kategori"));
        return summary;
    }

    /** A page of a category's datasets (id, judul, organisasi); past the last page an empty one. */
    private static Reply items(JsonObject data, String category, String page) {
        if (!has(data.getAsJsonArray("kategori"), "id_data", category)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "error");
            reply.addProperty("message", "no category " + category);
            return Reply.json(reply);
        }
        int size = data.get("pageSize").getAsInt();
        int first = (Integer.parseInt(page) - 1) * size;
        JsonArray items = new JsonArray();
        int index = 0;
        for (JsonElement element : data.getAsJsonArray("dataset")) {
            JsonObject dataset = element.getAsJsonObject();
            if (dataset.get("kategori").getAsString().equals(category) && index++ >= first && items.size() < size) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "judul", "organisasi"}) {
                    item.add(key, dataset.get(key));
                }
                items.add(item);
            }
        }
        return success(items);
    }

    private static Reply table(JsonObject data, String id) {
        for (JsonElement element : data.getAsJsonArray("dataset")) {
            JsonObject dataset = element.getAsJsonObject();
            if (dataset.get("id").getAsString().equals(id)) {
                StringBuilder html = new StringBuilder("<html><body><h3>")
                        .append(dataset.get("judul").getAsString()).append("</h3><table border=\"1\"><tr>");
                for (JsonElement column : dataset.getAsJsonArray("kolom")) {
                    html.append("<th>").append(column.getAsString()).append("</th>");
                }
                html.append("</tr>");
                for (JsonElement row : dataset.getAsJsonArray("baris")) {
                    html.append("<tr>");
                    for (JsonElement cell : row.getAsJsonArray()) {
                        html.append("<td>").append(cell.isJsonNull() ? "null" : cell.getAsString()).append("</td>");
                    }
                    html.append("</tr>");
                }
                return Reply.html(html.append("</table><p>Sumber: ").append(dataset.get("organisasi").getAsString())
                        .append("</p></body></html>").toString());
            }
        }
        return Reply.status(404, "no dataset " + id);
    }

    /** The categories (nama) with their datasets that have places (judul, lokasi). */
    private static JsonArray mapDetail(JsonObject data) {
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("kategori")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray datasets = new JsonArray();
            for (JsonElement d : data.getAsJsonArray("dataset")) {
                JsonObject dataset = d.getAsJsonObject();
                if (dataset.get("kategori").equals(category.get("id_data")) && dataset.has("lokasi")) {
                    JsonObject item = new JsonObject();
                    item.add("judul", dataset.get("judul"));
                    item.add("lokasi", dataset.get("lokasi"));
                    datasets.add(item);
                }
            }
            if (datasets.size() > 0) {
                JsonObject group = new JsonObject();
                group.add("nama", category.get("nama"));
                group.add("data", datasets);
                groups.add(group);
            }
        }
        return groups;
    }

    private static boolean has(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
