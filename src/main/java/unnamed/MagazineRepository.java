/*
 * Opens the app's SQLite file through SQLiteOpenHelper, which runs onCreate the first time a
 * database is asked for. It serves three tables that have nothing to do with one another: a
 * hospital list with inserts, a count and a name lookup, magazine pages that can only be read, and
 * weather rows that can be inserted, counted, read back and cleared. All read queries pass through
 * rows(), which turns a cursor into lists of strings and closes it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's local SQLite store: what the screens keep between starts.
 */
public class MagazineRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mcity.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file, and calls onUpgrade
     * when this one is higher.
     */
    private static final int DATABASE_VERSION = 1;

    public MagazineRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // rs_list has no key, so inserting the same hospital twice leaves two rows. tb_magz_page
        // keys its pages by a text id, and weather numbers its rows itself.
        db.execSQL("CREATE TABLE rs_list (id_rs TEXT, nama TEXT, alamat TEXT, telepon TEXT, tipe TEXT)");
        db.execSQL("CREATE TABLE tb_magz_page (id TEXT PRIMARY KEY, id_gallery TEXT, image_url TEXT)");
        db.execSQL("CREATE TABLE weather (id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, temperature TEXT, date TEXT, icon TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    // the SPGDT hospital list (DashboardSPGDTActivity)

    public int getRowCount() {
        // queryNumEntries runs a COUNT(*) over the whole table; an empty table gives 0.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "rs_list");
    }

    public void insert(String id, String name, String address, String phone, String type) {
        ContentValues row = new ContentValues();
        row.put("id_rs", id);
        row.put("nama", name);
        row.put("alamat", address);
        row.put("telepon", phone);
        row.put("tipe", type);
        // The insert's result is ignored. SQLiteDatabase.insert reports a failed insert by
        // returning -1 rather than by throwing, so a failure passes silently.
        getWritableDatabase().insert("rs_list", null, row);
    }

    /** The stored name of the hospital with this id, else the id itself. */
    public String getRsName(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT nama FROM rs_list WHERE id_rs = ?", new String[]{id})) {
            // When the id is missing the caller gets the id back, so a screen always has some text
            // to show. If duplicate rows exist, the name comes from whichever row the query
            // returns first.
            return cursor.moveToFirst() ? cursor.getString(0) : id;
        }
    }

    // magazine pages: one row a page, [id, id_gallery, image_url]

    /** The pages of one magazine, in the order they were stored. */
    public ArrayList<ArrayList<Object>> getPages(String galleryId) {
        // Ordering by rowid keeps insertion order. Ordering by the text id instead would sort "10"
        // before "2".
        return magazinePageRows("WHERE id_gallery = ? ORDER BY rowid", galleryId);
    }

    /** The page with this id (one row, or none). */
    public ArrayList<ArrayList<Object>> getPage(String pageId) {
        // id is the primary key, so the list has at most one row; an unknown id gives an empty
        // list.
        return magazinePageRows("WHERE id = ?", pageId);
    }

    /**
     * String.valueOf turns a null gallery id into the text "null" instead of a null bind value, so
     * the count then matches only rows stored with that literal text.
     */
    public int getPageCount(String galleryId) {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM tb_magz_page WHERE id_gallery = ?", new String[]{String.valueOf(galleryId)});
    }

    /**
     * Only fixed WHERE fragments from this class are concatenated into the SQL; the caller's value
     * is always bound as the single ? argument.
     */
    private ArrayList<ArrayList<Object>> magazinePageRows(String where, String value) {
        return rows(getReadableDatabase().rawQuery("SELECT id, id_gallery, image_url FROM tb_magz_page " + where,
                new String[]{String.valueOf(value)}));
    }

    // the homes' weather: one row a condition, [id, description, temperature, date, icon]

    public void insertWeather(String description, String temperature, String date, String icon) {
        ContentValues row = new ContentValues();
        row.put("description", description);
        row.put("temperature", temperature);
        row.put("date", date);
        row.put("icon", icon);
        // The id is left out of the row so AUTOINCREMENT can assign it; getAllWeather relies on
        // that id for ordering.
        getWritableDatabase().insert("weather", null, row);
    }

    public int getWeatherCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "weather");
    }

    /**
     * Removes every row but does not reset AUTOINCREMENT, so later rows get higher ids than any
     * earlier row, and ORDER BY id still lists them oldest first.
     */
    public void deleteAllWeather() {
        getWritableDatabase().delete("weather", null, null);
    }

    /** The stored rows, oldest first. */
    public ArrayList<ArrayList<Object>> getAllWeather() {
        // Each row comes back as five strings in the SELECT's column order, the INTEGER id as text
        // such as "3".
        return rows(getReadableDatabase().rawQuery("SELECT id, description, temperature, date, icon FROM weather ORDER BY id", null));
    }

    /** The rows a query answers, each its columns as text; the cursor is closed. */
    private static ArrayList<ArrayList<Object>> rows(Cursor answer) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        try (Cursor cursor = answer) {
            while (cursor.moveToNext()) {
                ArrayList<Object> row = new ArrayList<>();
                // Columns are copied in cursor order, so each row list lines up with the SELECT
                // list of whichever query produced it. A query with no matches gives an empty
                // outer list.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString converts non-text columns to their text form, which is why every
                    // element is a String even though the type says Object.
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
