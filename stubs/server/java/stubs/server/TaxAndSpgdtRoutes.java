/*
 * Registers four GET routes. The PBB bill matches the nop query on its digits only and gives one
 * row per year, with the owner fields copied in. The dashboard adds kosong as kapasitas minus
 * terisi and drops terisi. The blood stock is served only when the Basic credentials match two
 * settings, and adds JML as the sum of four products, counting nulls as zero.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * E-tax and SPGDT: the PBB bill on the app's server (data/pbb.json), the SPGDT hospital list and
 * bed dashboard (data/spgdt.json), and the blood stock behind Basic auth (the stock.user and
 * stock.password settings).
 */
public final class TaxAndSpgdtRoutes implements Routes {

    private static final String SPGDT = "spgdt.surakarta.go.id";

    @Override
    public void register(Router router) {
        router.get(CityAppRoutes.HOST, "/api/pbb", TaxAndSpgdtRoutes::pbb);
        router.get(SPGDT, "/services/rslist", call -> Reply.json(Data.result(Data.object("spgdt").get("hospitals"))));
        router.get(SPGDT, "/services/dashboard", call -> dashboard());
        router.get("api.stock-provider.example", "/pmisolo", TaxAndSpgdtRoutes::bloodStock);
    }

    /** The years of the tax object whose number has the digits asked for, one row each; none if unknown. */
    private static Reply pbb(Call call) throws Exception {
        String asked = String.valueOf(call.query("nop")).replaceAll("\\D", "");
        JsonArray rows = new JsonArray();
        for (JsonElement element : Data.array("pbb")) {
            JsonObject object = element.getAsJsonObject();
            if (!asked.isEmpty() && object.get("nop").getAsString().replaceAll("\\D", "").equals(asked)) {
                for (JsonElement year : object.getAsJsonArray("tagihan")) {
                    JsonObject row = year.getAsJsonObject().deepCopy();
                    for (String key : Arrays.asList("nop", "nama", "alamat_subjek", "alamat_objek")) {
                        row.add(key, object.get(key));
                    }
                    rows.add(row);
                }
            }
        }
        return Reply.json(Data.result(rows));
    }

    /** Each hospital's beds per class with the empty ones counted: capacity less those taken. */
    private static Reply dashboard() throws Exception {
        JsonArray hospitals = new JsonArray();
        for (JsonElement element : Data.object("spgdt").getAsJsonArray("beds")) {
            JsonObject hospital = element.getAsJsonObject().deepCopy();
            for (JsonElement bed : hospital.getAsJsonArray("kelas")) {
                JsonObject row = bed.getAsJsonObject();
                row.addProperty("kosong", row.get("kapasitas").getAsInt() - row.remove("terisi").getAsInt());
            }
            hospitals.add(hospital);
        }
        return Reply.json(Data.result(hospitals));
    }

    /** The blood stock per group with each group's total, for the right Basic credentials only. */
    private static Reply bloodStock(Call call) throws Exception {
        String[] credentials = call.basicAuth();
        if (credentials == null || !credentials[0].equals(Data.setting("stock.user"))
                || !credentials[1].equals(Data.setting("stock.password"))) {
            return Reply.status(401, "wrong or missing credentials");
        }
        JsonObject stock = Data.object("spgdt").getAsJsonObject("blood_stock");
        JsonArray rows = new JsonArray();
        for (JsonElement element : stock.getAsJsonArray("groups")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            int total = 0;
            for (String product : Arrays.asList("WB", "PRC", "TC", "FFP")) {
                total += row.get(product) instanceof JsonNull ? 0 : row.get(product).getAsInt();
            }
            row.addProperty("JML", total);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("date", stock.get("date"));
        reply.add("data", rows);
        return Reply.json(reply);
    }
}
