package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The city dashboards (data/dashboard.json): the dashboard service at dashboard.example and its
 * development copy at devel.vendor.example, one address that answers by the request's headers
 * (the client's Service-Key and Auth-Key, Method "json", the data set's Id and the years
 * Tahun-Mulai to Tahun-Selesai); and the food prices on the app's server (data/prices.json).
 */
public final class DashboardRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("dashboard.example", "/index.php", DashboardRoutes::service);
        router.get("devel.vendor.example", "/proyek/2017/city/dashboard/index.php", DashboardRoutes::service);
        router.get(CityAppRoutes.HOST, "/api/prices", call -> prices());
    }

    /** {"data": rows} of the data set named by the Id header, summed over the years asked. */
    private static Reply service(Call call) throws Exception {
        if (!"services".equals(call.query("mod")) || !"get".equals(call.query("act")) || !"json".equals(call.query("typ"))) {
            return Reply.status(404, "no such service");
        }
        JsonObject data = Data.object("dashboard");
        if (!knownClient(data.getAsJsonArray("clients"), call.header("Service-Key"), call.header("Auth-Key"))) {
            return Reply.status(401, "unknown Service-Key or Auth-Key");
        }
        if (!"json".equals(call.header("Method")) || call.header("Tahun-Mulai") == null || call.header("Tahun-Selesai") == null) {
            return Reply.status(400, "Method json, Tahun-Mulai and Tahun-Selesai are needed");
        }
        int from = Integer.parseInt(call.header("Tahun-Mulai"));
        int to = Integer.parseInt(call.header("Tahun-Selesai"));
        JsonArray rows = new JsonArray();
        switch (String.valueOf(call.header("Id"))) {
            case "24":
                for (JsonElement kecamatan : data.getAsJsonArray("kecamatan")) {
                    JsonObject k = kecamatan.getAsJsonObject();
                    rows.add(row("kecamatan", k.get("nama"), "kunjungan", sum(k, "kunjungan", from, to), "puskesmas", k.get("puskesmas")));
                }
                break;
            case "26":
                List<JsonObject> diseases = new ArrayList<>();
                for (JsonElement disease : data.getAsJsonArray("penyakit")) {
                    JsonObject d = disease.getAsJsonObject();
                    diseases.add(row("penyakit", d.get("nama"), "kasus", sum(d, "kasus", from, to)));
                }
                diseases.sort((a, b) -> Long.compare(b.get("kasus").getAsLong(), a.get("kasus").getAsLong()));
                diseases.forEach(rows::add);
                break;
            case "29":
                for (int year = from; year <= to; year++) {
                    long total = 0;
                    for (JsonElement kecamatan : data.getAsJsonArray("kecamatan")) {
                        total += sum(kecamatan.getAsJsonObject(), "kunjungan", year, year);
                    }
                    rows.add(row("tahun", year, "total_kunjungan", total));
                }
                break;
            case "30":
                for (JsonElement kecamatan : data.getAsJsonArray("kecamatan")) {
                    JsonObject k = kecamatan.getAsJsonObject();
                    rows.add(row("kecamatan", k.get("nama"), "gakin", sum(k, "gakin", from, to)));
                }
                break;
            case "28":
                for (Map.Entry<String, JsonElement> year : data.getAsJsonObject("apbd").entrySet()) {
                    if (Integer.parseInt(year.getKey()) >= from && Integer.parseInt(year.getKey()) <= to) {
                        rows.add(budget(year.getKey(), year.getValue().getAsJsonObject()));
                    }
                }
                break;
            default:
                return Reply.status(404, "no data set with Id " + call.header("Id"));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", rows);
        return Reply.json(reply);
    }

    private static boolean knownClient(JsonArray clients, String serviceKey, String authKey) {
        for (JsonElement client : clients) {
            JsonObject c = client.getAsJsonObject();
            if (c.get("service_key").getAsString().equals(serviceKey) && c.get("auth_key").getAsString().equals(authKey)) {
                return true;
            }
        }
        return false;
    }

    /** The item's figures under {@code key} ({"2017": n, ...}) for the years from..to, added up. */
    private static long sum(JsonObject item, String key, int from, int to) {
        long total = 0;
        for (Map.Entry<String, JsonElement> year : item.getAsJsonObject(key).entrySet()) {
            int y = Integer.parseInt(year.getKey());
            if (y >= from && y <= to) {
                total += year.getValue().getAsLong();
            }
        }
        return total;
    }

    /** An object of the given key and value pairs. */
    private static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            row.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive((Number) value));
        }
        return row;
    }

    /** A year's budget of each part and its realisation: the months recorded, added up. */
    private static JsonObject budget(String year, JsonObject parts) {
        JsonObject row = new JsonObject();
        row.addProperty("tahun", year);
        for (String part : new String[]{"pendapatan", "belanja", "pembiayaan"}) {
            long realised = 0;
            for (JsonElement month : parts.getAsJsonObject(part).getAsJsonArray("realisasi_bulanan")) {
                realised += month.getAsLong();
            }
            row.add("anggaran_" + part, parts.getAsJsonObject(part).get("anggaran"));
            row.addProperty("realisasi_" + part, realised);
        }
        return row;
    }

    /**
     * Each commodity's latest price and the one before it (the same when it has one record), and
     * the day of the latest record as milliseconds (noon UTC).
     */
    private static Reply prices() throws Exception {
        JsonArray prices = new JsonArray();
        String latest = "";
        for (JsonElement element : Data.object("prices").getAsJsonArray("commodities")) {
            JsonObject commodity = element.getAsJsonObject();
            JsonArray history = commodity.getAsJsonArray("history");
            JsonObject last = history.get(history.size() - 1).getAsJsonObject();
            JsonObject previous = history.get(Math.max(0, history.size() - 2)).getAsJsonObject();
            JsonObject price = row("id", commodity.get("id"), "name", commodity.get("name"), "image", commodity.get("image"),
                    "unit", commodity.get("unit"), "price", last.get("price"), "previous_price", previous.get("price"));
            prices.add(price);
            if (last.get("date").getAsString().compareTo(latest) > 0) {
                latest = last.get("date").getAsString();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "authorized");
        reply.addProperty("date", latest.isEmpty() ? 0 : LocalDate.parse(latest).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        reply.add("prices", prices);
        return Reply.json(reply);
    }
}
