/*
 * Static converters from a server's JSONArray into lists of the app's models, one method per
 * answer, each walking the array in order and making one model per element (events make one per
 * day). Almost every field is read with getString, getInt or getDouble, which throw JSONException
 * when a key is missing, so one bad element aborts the whole list. Only the magazine cover and
 * page use optString. parseDashboard opens and closes a MagazineRepository to look up hospital
 * names. parseComments and parseNearbyPlaces add fields on top of a base parser's output by
 * matching indexes.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the servers' JSON answers into the app's models.
 */
public class BudgetParser {

    /**
     * The SPGDT hospital list: id, name, address, phone and type of each hospital.
     */
    public static List<StockSummary> parseRsList(JSONArray array) throws JSONException {
        // An empty array gives an empty list, and the output keeps the server's order; the same
        // holds for every parser here.
        List<StockSummary> hospitals = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            StockSummary hospital = new StockSummary();
            // All five keys are required and stored as text.
            hospital.setId(json.getString("id_rs"));
            hospital.setName(json.getString("nama"));
            hospital.setAddress(json.getString("alamat"));
            hospital.setPhone(json.getString("telepon"));
            hospital.setType(json.getString("tipe"));
            hospitals.add(hospital);
        }
        return hospitals;
    }

    /**
     * The SPGDT dashboard: per hospital its beds per class (capacity and empty beds) and its other
     * services; the hospital's name comes from the stored hospital list.
     */
    public static List<StockInfo> parseDashboard(Context context, JSONArray array) throws JSONException {
        // Opened once for the whole array and closed after the loop, so every name lookup in this
        // call shares one repository.
        MagazineRepository hospitals = new MagazineRepository(context);
        List<StockInfo> dashboard = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            StockInfo info = new StockInfo();
            info.setHospitalId(json.getString("id_rs"));
            info.setName(hospitals.getRsName(json.getString("id_rs")));
            // "update" is read as a long and stored as the entry's timestamp, so it must be
            // numeric.
            info.setTimestamp(json.getLong("update"));
            JSONArray beds = json.getJSONArray("kelas");
            // Each element of kelas becomes one bed class appended to the list the StockInfo
            // returns from getItems. The code relies on that list already existing.
            for (int j = 0; j < beds.length(); j++) {
                StockEntry bed = new StockEntry();
                bed.setName(beds.getJSONObject(j).getString("nama"));
                // Capacity and empty beds stay as text, exactly as the server sent them.
                bed.setCapacity(beds.getJSONObject(j).getString("kapasitas"));
                bed.setEmptyBeds(beds.getJSONObject(j).getString("kosong"));
                info.getItems().add(bed);
            }
            // The seven service fields are required and are read once per hospital, after its bed
            // classes.
            info.setVk(json.getString("vk"));
            info.setIcu(json.getString("icu"));
            info.setIccu(json.getString("iccu"));
            info.setAmbulance(json.getString("ambulance"));
            info.setVentilator(json.getString("ventilator"));
            info.setDokterJaga(json.getString("dokter_jaga"));
            info.setDokterSpesialis(json.getString("dokter_spesialis"));
            dashboard.add(info);
        }
        hospitals.close();
        return dashboard;
    }

    /**
     * Magazine editions: {"id", "title", "edition"} and, where the answer has them, the "cover"
     * image and a "page" image.
     */
    public static List<VenueContact> parseMagazines(JSONArray array) throws JSONException {
        List<VenueContact> magazines = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            VenueContact magazine = new VenueContact();
            magazine.setGalleryId(item.getString("id"));
            magazine.setTitle(item.getString("title"));
            magazine.setEdition(item.getString("edition"));
            // optString gives an empty string instead of throwing when cover or page is absent;
            // every other key here is required.
            magazine.setCoverUrl(item.optString("cover"));
            magazine.setPageUrl(item.optString("page"));
            magazines.add(magazine);
        }
        return magazines;
    }

    /** The dashboard's total visits, one item a year: {"tahun", "total_kunjungan"}. */
    public static List<KunjunganItem> parseKunjunganList(JSONArray array) throws JSONException {
        List<KunjunganItem> years = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // tahun is not read, so each item carries only its total, and the list order is all
            // that ties it to a year.
            years.add(new KunjunganItem(array.getJSONObject(i).getString("total_kunjungan")));
        }
        return years;
    }

    /** The dashboard's visits per kecamatan: {"kecamatan", "kunjungan", "puskesmas"}. */
    public static List<KecamatanItem> parseKecamatanList(JSONArray array) throws JSONException {
        List<KecamatanItem> kecamatan = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            // Arguments go in the order kecamatan, kunjungan, puskesmas, all as text.
            kecamatan.add(new KecamatanItem(json.getString("kecamatan"), json.getString("kunjungan"), json.getString("puskesmas")));
        }
        return kecamatan;
    }

    /** The dashboard's cases per disease: {"penyakit", "kasus"}. */
    public static List<PenyakitItem> parsePenyakitList(JSONArray array) throws JSONException {
        List<PenyakitItem> diseases = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            diseases.add(new PenyakitItem(json.getString("penyakit"), json.getString("kasus")));
        }
        return diseases;
    }

    /** The APBD of each year: the budget ("anggaran_...") and realisation ("realisasi_...") of pendapatan, belanja and pembiayaan. */
    public static List<BudgetItem> parseBudgetItems(JSONArray array) throws JSONException {
        List<BudgetItem> years = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            // The constructor takes anggaran then realisasi for pendapatan, belanja and
            // pembiayaan. All six are strings, so swapping any two here would silently swap the
            // figures shown.
            years.add(new BudgetItem(json.getString("anggaran_pendapatan"), json.getString("realisasi_pendapatan"),
                    json.getString("anggaran_belanja"), json.getString("realisasi_belanja"),
                    json.getString("anggaran_pembiayaan"), json.getString("realisasi_pembiayaan")));
        }
        return years;
    }

    /**
     * Food prices {"id", "name", "image", "unit", "price", "previous_price"}.
     */
    public static List<PermitRecord> parsePrices(JSONArray array) throws JSONException {
        List<PermitRecord> prices = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            PermitRecord price = new PermitRecord();
            // id, price and previous_price are read with getInt, which on Android's org.json
            // truncates a decimal such as 12500.5 to 12500 rather than failing.
            price.setId(json.getInt("id"));
            price.setName(json.getString("name"));
            price.setImageUrl(json.getString("image"));
            price.setPrice(json.getInt("price"));
            price.setPreviousPrice(json.getInt("previous_price"));
            price.setUnit(json.getString("unit"));
            prices.add(price);
        }
        return prices;
    }

    /**
     * The places of a category or of a search: {"id", "name", "description" (HTML), "image",
     * "gallery" (image addresses), "rating", "lat", "lng", "category" (its id), "category_name",
     * "address", "phone", "website"}, with the distance in km from the given position. Each place
     * keeps its own category id, also in a search's answer, whatever category was asked for.
     */
    public static List<MapPlace> parsePlaces(JSONArray array, int category, LatLng location) throws JSONException {
        List<MapPlace> places = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            MapPlace place = new MapPlace();
            place.setId(item.getInt("id"));
            place.setName(item.getString("name"));
            place.setDescription(item.getString("description"));
            place.setImageUrl(item.getString("image"));
            // rating is read as a double and narrowed to float.
            place.setRating((float) item.getDouble("rating"));
            place.setLatitude(item.getDouble("lat"));
            place.setLongitude(item.getDouble("lng"));
            // Reads back the coordinates set just above, so it must stay after setLatitude and
            // setLongitude. The result of AppUtils.calculateDistance is divided by 1000 to give
            // km; for example, 2500 becomes 2.5.
            place.setDistance(AppUtils.calculateDistance(location, new LatLng(place.getLatitude(), place.getLongitude())) / 1000);
            // Gallery entries are stored as given, whereas parseDestinations passes each one
            // through ApiUrls.buildImageUrl.
            JSONArray gallery = item.getJSONArray("gallery");
            for (int j = 0; j < gallery.length(); j++) {
                ContactInfo image = new ContactInfo();
                image.setImageUrl(gallery.getString(j));
                place.getItems().add(image);
            }
            place.setCategoryId(item.getInt("category"));
            place.setCategoryName(item.getString("category_name"));
            place.setAddress(item.getString("address"));
            place.setPhone(item.getString("phone"));
            place.setWebsite(item.getString("website"));
            places.add(place);
        }
        return places;
    }

    /**
     * Comments on a place or a photo, or an event's reviews: {"user" (the key of the writer's
     * picture), "user_name", "text", "time" (milliseconds)}.
     */
    public static List<PlaceSummary> parseComments(JSONArray array) throws JSONException {
        List<PlaceSummary> comments = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            PlaceSummary comment = new PlaceSummary();
            comment.setUser(item.getString("user"));
            comment.setUserName(item.getString("user_name"));
            comment.setText(item.getString("text"));
            // time is stored as its long value with no conversion.
            comment.setTimestamp(item.getLong("time"));
            comments.add(comment);
        }
        return comments;
    }

    /** A place's comments with their "rating"; an event's reviews (category 88) have none. */
    public static List<PlaceSummary> parseComments(JSONArray array, int category) throws JSONException {
        // Builds the base comments first, then adds ratings by index. The indexes match because
        // parseComments makes exactly one comment per element, in order.
        List<PlaceSummary> comments = parseComments(array);
        // The category test sits in the loop condition, so for 88 the loop runs zero times and no
        // rating is read. For any other category, every element needs a numeric rating or the call
        // throws.
        for (int i = 0; category != 88 && i < array.length(); i++) {
            comments.get(i).setRating((float) array.getJSONObject(i).getDouble("rating"));
        }
        return comments;
    }

    /**
     * The featured destinations: {"id", "category", "category_name", "name", "description",
     * "image" and "gallery" (image keys of ApiUrls.buildImageUrl), "rating", "lat", "lng",
     * "address", "phone", "website"}.
     */
    public static List<MapRegion> parseDestinations(JSONArray array) throws JSONException {
        List<MapRegion> destinations = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            MapRegion destination = new MapRegion();
            destination.setId(item.getInt("id"));
            destination.setCategoryId(item.getInt("category"));
            destination.setCategoryName(item.getString("category_name"));
            destination.setName(item.getString("name"));
            destination.setDescription(item.getString("description"));
            // The main image stays a key, while the gallery keys below are turned into full
            // addresses here.
            destination.setImageKey(item.getString("image"));
            JSONArray gallery = item.getJSONArray("gallery");
            for (int j = 0; j < gallery.length(); j++) {
                ContactInfo image = new ContactInfo();
                image.setImageUrl(ApiUrls.buildImageUrl(gallery.getString(j)));
                destination.getItems().add(image);
            }
            destination.setRating((float) item.getDouble("rating"));
            destination.setLatitude(item.getDouble("lat"));
            destination.setLongitude(item.getDouble("lng"));
            destination.setAddress(item.getString("address"));
            destination.setPhone(item.getString("phone"));
            destination.setWebsite(item.getString("website"));
            destinations.add(destination);
        }
        return destinations;
    }

    /**
     * OpenWeatherMap's "weather" conditions, {"description", "icon"}: the icon code ("10d") becomes
     * the name of the drawable that shows it, the same by day and by night.
     */
    public static List<WeatherItem> parseWeatherInfo(JSONArray array) throws JSONException {
        List<WeatherItem> conditions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            WeatherItem condition = new WeatherItem();
            condition.setDescription(item.getString("description"));
            // Only the first two characters are compared, which drops the d or n suffix. For
            // example, "10n" becomes "10" and gives ic_weather_rain, the same as "10d".
            switch (item.getString("icon").substring(0, 2)) {
                case "01": condition.setIcon("ic_weather_clear"); break;
                // "09" has no body of its own and falls through to "10", so both give
                // ic_weather_rain.
                case "09":
                case "10": condition.setIcon("ic_weather_rain"); break;
                case "11": condition.setIcon("ic_weather_storm"); break;
                case "13": condition.setIcon("ic_weather_snow"); break;
                case "50": condition.setIcon("ic_weather_mist"); break;
                // Any code not listed above also ends here.
                default: condition.setIcon("ic_weather_clouds"); // 02, 03, 04: few to broken clouds
            }
            conditions.add(condition);
        }
        return conditions;
    }

    /**
     * The events {"id", "title", "category_name", "description", "image", "start_date" and
     * "end_date" ("yyyy-MM-dd"), "lat", "lng"}: one item for each day from the first to the last,
     * as the calendar marks and lists an event on each of its days, with the distance in km from
     * the given position.
     */
    public static List<PlaceDetail> parseEvents(JSONArray array, LatLng location) throws JSONException {
        // One formatter serves every event in the call, for both parsing and formatting. Locale.US
        // keeps its digits ASCII whatever the device's locale.
        java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        List<PlaceDetail> events = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Uses the device's default time zone, so the parsed days are local midnights, and
            // adding one DATE moves to the next local midnight.
            java.util.Calendar day = java.util.Calendar.getInstance();
            java.util.Date last;
            try {
                day.setTime(dayFormat.parse(item.getString("start_date")));
                last = dayFormat.parse(item.getString("end_date"));
            } catch (java.text.ParseException e) {
                // A bad date is rethrown as JSONException, so callers handle it like any other
                // malformed answer. opt names the event without throwing again if id is missing.
                throw new JSONException("event " + item.opt("id") + ": " + e.getMessage());
            }
            // Walks from start_date up to and including end_date. An event ending two days after
            // it starts gives three items, and an end before the start gives none.
            for (; !day.getTime().after(last); day.add(java.util.Calendar.DATE, 1)) {
                PlaceDetail event = new PlaceDetail();
                // Each per-day object rereads every field, so the copies of one event differ only
                // in date and timestamp.
                event.setId(item.getInt("id"));
                event.setTitle(item.getString("title"));
                event.setCategoryName(item.getString("category_name"));
                event.setDescription(item.getString("description"));
                event.setImage(item.getString("image"));
                event.setStartDate(item.getString("start_date"));
                event.setEndDate(item.getString("end_date"));
                event.setLatitude(item.getDouble("lat"));
                event.setLongitude(item.getDouble("lng"));
                event.setDistance(AppUtils.calculateDistance(location, new LatLng(event.getLatitude(), event.getLongitude())) / 1000);
                // date is the day being listed, in the input's format, and timestamp is that day's
                // local midnight in milliseconds. Start and end still hold the whole range.
                event.setDate(dayFormat.format(day.getTime()));
                event.setTimestamp(day.getTimeInMillis());
                events.add(event);
            }
        }
        return events;
    }

    /**
     * The places near a position, nearest first: each with the fields of {@link #parsePlaces} and
     * the "distance" in km the server measured from the position asked. The 4 the callers give is
     * not read: each place keeps its own category.
     */
    public static List<MapPlace> parseNearbyPlaces(JSONArray array, int category, LatLng location) throws JSONException {
        List<MapPlace> places = parsePlaces(array, category, location);
        for (int i = 0; i < places.size(); i++) {
            // The server's distance replaces the one parsePlaces computed, matched by index
            // because parsePlaces makes one place per element in order. Every element must carry
            // "distance".
            places.get(i).setDistance(array.getJSONObject(i).getDouble("distance"));
        }
        return places;
    }
}
