package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite store: what the screens keep between starts.
 */
public class MagazineRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mcity.db";
    private static final int DATABASE_VERSION = 1;

    public MagazineRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
