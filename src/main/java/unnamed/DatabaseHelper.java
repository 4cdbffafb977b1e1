/*
 * SQLiteOpenHelper singleton for the permit tables. getInstance builds it once, and Android calls
 * onCreate to create both tables the first time the database file is opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's permit catalogue database, one instance for the whole app: the permit types
 * (tb_jenis_izin) and, per type, the permits that can be applied for (tb_jenis_izin_mohon).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mcity_izin.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads calling at the same time cannot both create an instance.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so a helper that outlives an
            // activity does not hold that activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_jenis_izin (id TEXT, name TEXT)");
        // Rows link to their permit type by id_jenis_izin matching tb_jenis_izin.id. No key or
        // constraint enforces this, and every column is TEXT.
        db.execSQL("CREATE TABLE tb_jenis_izin_mohon (id_jenis_izin TEXT, id TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
