/*
 * Reads and writes two SQLite tables through a shared DatabaseHelper: tb_jenis_izin holds id and
 * name rows, and tb_jenis_izin_mohon holds rows looked up by their id_jenis_izin column. The
 * insert and count methods use the db field, while the two list methods open their own local
 * handle. Every method except the counts closes the database before returning. Rows come back as
 * lists of column strings, in table column order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PermitRepository {
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    public PermitRepository(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /*
    * IZIN - PERMIT
    */
    public void insertPermitType(String id, String name) {
        // Each insert opens a writable handle and closes it afterwards.
        db = dbHelper.getWritableDatabase();

        ContentValues data = new ContentValues();
        data.put("id", id);
        data.put("name", name);

        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing.
        db.insert("tb_jenis_izin", null, data);
        db.close();
    }

    public int countPermitTypes() {
        db = dbHelper.getReadableDatabase();

        String query = "SELECT * FROM tb_jenis_izin";
        Cursor cursor = db.rawQuery(query, null);
        // The count comes from fetching every row with SELECT * and asking the cursor for its
        // size.
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public ArrayList< ArrayList<Object> > getAllPermitTypes() {
        ArrayList< ArrayList<Object> > dataArrays = new ArrayList< ArrayList<Object> >();

        SQLiteDatabase dbase = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try{
            String sql = "SELECT * FROM tb_jenis_izin";
            cursor = dbase.rawQuery(sql, null);
            if(cursor.moveToFirst()){
                do{
                    ArrayList<Object> dataList = new ArrayList<Object>();

                    // Only the first two columns are read, in the order SELECT * returns them, so
                    // a row becomes for example ["3", "name"].
                    for(int x=0; x<=1; x++){
                        dataList.add(cursor.getString(x));
                    }
                    dataArrays.add(dataList);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            AppUtils.logDebug("TableHelper.getALLJenisIzin", "Error getALLJenisIzin :" + e.toString());
        }
        // This is also reached after a caught exception, so the returned list may hold only the
        // rows read before the failure, or none.
        if (cursor != null) {
            cursor.close();
        }
        dbase.close();

        return dataArrays;

    }
    /*
    * END IZIN - PERMIT
    */

    /*
    * MOHON - PERMIT SUBMISSION
    */
    public void insertPermitSubmission(String id_jenis, String id, String name) {
        db = dbHelper.getWritableDatabase();

        ContentValues data = new ContentValues();
        data.put("id_jenis_izin", id_jenis);
        data.put("id", id);
        data.put("name", name);

        db.insert("tb_jenis_izin_mohon", null, data);
        db.close();
    }

    public int countPermitSubmissions(String id_jenis) {
        String query = "SELECT * FROM tb_jenis_izin_mohon WHERE id_jenis_izin=?";
        db = dbHelper.getReadableDatabase();

        // The value is bound to the ? placeholder rather than pasted into the SQL text.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_jenis)});
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public ArrayList< ArrayList<Object> > getPermitSubmissions(String id_jenis) {
        ArrayList< ArrayList<Object> > dataArrays = new ArrayList< ArrayList<Object> >();

        SQLiteDatabase dbase = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try{
            String sql="SELECT * FROM tb_jenis_izin_mohon WHERE id_jenis_izin=?";
            cursor = dbase.rawQuery(sql, new String[]{String.valueOf(id_jenis)});
            if(cursor.moveToFirst()){
                do{
                    ArrayList<Object> dataList = new ArrayList<Object>();

                    // Reads the first three columns as strings, in the table's column order.
                    for(int x=0; x<=2; x++){
                        dataList.add(cursor.getString(x));
                    }
                    dataArrays.add(dataList);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            AppUtils.logDebug("TableHelper.getALLJenisIzinMohon", "Error getALLJenisIzinMohon :" + e.toString());
        }
        if (cursor != null) {
            cursor.close();
        }
        dbase.close();

        return dataArrays;

    }

    /*
    * END MOHON - PERMIT SUBMISSION
    */
}
