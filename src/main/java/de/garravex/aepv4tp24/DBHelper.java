/*
 * Creates and versions an SQLite file with two tables, data (keyed by IDX1) and data2 (keyed by
 * CAREIDX1 and carrying an IDXSTAMM value), and gives the activities inserts, updates, deletes and
 * cursor-returning queries on them. SQLiteOpenHelper calls onCreate when the file is new and
 * onUpgrade when DATABASE_VERSION is above the stored version. The connection opens lazily on the
 * first getReadableDatabase or getWritableDatabase call. Each query method moves its cursor to the
 * first row before returning it, and the shown callers read from that position and close the
 * cursor.
 */
package de.garravex.aepv4tp24;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME1 = "data";
    public static final String TABLE_NAME2 = "data2";

    private static final String DATABASE_NAME = "AEPV4TP24.db";
    /**
     * Raising this number makes onUpgrade drop and recreate both tables on the next open, losing
     * all stored rows; lowering it makes the open fail with a downgrade error.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String TAG = "SQLite";
    /**
     * onUpgrade and deletetable share these drop statements; IF EXISTS lets them run when a table
     * is already gone.
     */
    private String TABLE_MOD_DEL =
            "DROP TABLE IF EXISTS " + TABLE_NAME1;

    private String TABLE2_MOD_DEL =
            "DROP TABLE IF EXISTS " + TABLE_NAME2;

    /**
     * Because IDX1 is INTEGER PRIMARY KEY it is the rowid: a duplicate value fails the insert, and
     * a NULL value gets the next free id.
     */
    private static final String TABLE_MOD_CREATE =
            "CREATE TABLE " + TABLE_NAME1 + " " +
                    "(IDX1 INTEGER PRIMARY KEY, " +
                    "NAME1 TEXT, " +
                    "PAT1 TEXT, " +
                    "KTK1 TEXT, " +
                    "TEL1 TEXT, " +
                    "STR1 TEXT, " +
                    "PLZ1 TEXT, " +
                    "ORT1 TEXT, " +
                    "ALTER1 TEXT, " +
                    "DIAGNOSE1 TEXT)";

    /**
     * CAREIDX1 is likewise the rowid of data2; IDXSTAMM is the only other non-TEXT column.
     */
    private static final String TABLE2_MOD_CREATE =
            "CREATE TABLE " + TABLE_NAME2 + " " +
                    "(CAREIDX1 INTEGER PRIMARY KEY, " +
                    "IDXSTAMM INTEGER, " +
                    "NAME1STAMM TEXT, " +
                    "DATECARE TEXT, " +
                    "MASSAGE TEXT, " +
                    "LASER TEXT, " +
                    "INFOTEXT TEXT, " +
                    "HAUSAUFGABE TEXT)";


    /**
     * Only stores name and version; nothing is opened yet, so activities can build the helper in a
     * field initializer.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "DbHelper hat die Datenbank: " + getDatabaseName() + " erzeugt.");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "MyDatabaseHelper.onCreate ... ");
        // An exception is logged and not rethrown, so if the data statement fails the data2
        // statement is skipped and the open still completes.
        try {
            db.execSQL(TABLE_MOD_CREATE);
            db.execSQL(TABLE2_MOD_CREATE);
            Log.d(TAG, "On CreateOK");
        } catch (Exception ex) {
            Log.e(TAG, "Fehler beim Anlegen der Tabelle: " + ex.getMessage());
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "MyDatabaseHelper.onUpgrade ... ");

        db.execSQL(TABLE_MOD_DEL);
        db.execSQL(TABLE2_MOD_DEL);

        // onCreate runs only after both drops because its CREATE TABLE statements have no IF NOT
        // EXISTS and would fail on existing tables.
        onCreate(db);
        Log.d(TAG, "On CreateOK");

    }

    /**
     * Drops both tables without recreating them; onCreate does not run again for an existing file,
     * so they stay absent.
     */
    public void deletetable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(TABLE_MOD_DEL);
        db.execSQL(TABLE2_MOD_DEL);
        Log.i(TAG, "Delete Table ... ");
    }

    /**
     * Empties data only; data2 is left untouched.
     */
    public void deletedata() {
        String sql = "delete from " + TABLE_NAME1;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
        Log.i(TAG, "Delete SQL Items");
    }

    /**
     * Counts by running SELECT * and reading getCount, giving 0 for an empty table; tabName goes
     * into the SQL as is, and the shown callers pass only the two table constants.
     */
    public int CountItems(String tabName)
    {
        int count=0;

        String selectQuery = "SELECT  * FROM " + tabName;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * db.insert returns the new rowid or -1 on failure, for example a duplicate IDX1; the result
     * is only logged, so the caller is not told.
     */
    public void insert_Item(ClassItem item)
    {
        Log.i(TAG, "Insert: " + item.strIndex);
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;

        ContentValues values = new ContentValues();
        values.put("IDX1", item.strIndex);
        values.put("NAME1", item.strName1);
        values.put("PAT1", item.strPat1);
        values.put("KTK1", item.strKtk1);
        values.put("TEL1", item.strTel1);
        values.put("STR1", item.strStr1);
        values.put("PLZ1", item.strPlz1);
        values.put("ORT1", item.strOrt1);
        values.put("ALTER1", item.strAlter1);
        values.put("DIAGNOSE1", item.strDiagnose1);

        rowId = db.insert(TABLE_NAME1, null, values);
        Log.d("insert", String.valueOf(rowId));
    }

    public void updateItem(ClassItem item)
    {
        // values are bound as parameters so quotes in the text cannot break the statement
        String strUpdateSQL = "UPDATE " + TABLE_NAME1 +" SET " +
                "[NAME1] = ?, " +
                "[PAT1] = ?, " +
                "[KTK1] = ?, " +
                "[TEL1] = ?, " +
                "[STR1] = ?, " +
                "[PLZ1] = ?, " +
                "[ORT1] = ?, " +
                "[ALTER1] = ?, " +
                "[DIAGNOSE1] = ?";
        // The row is picked by strIndex concatenated into the WHERE clause, and the nine array
        // values below must keep the order of the nine placeholders; if no row has that IDX1
        // nothing changes and no error is raised.
        strUpdateSQL = strUpdateSQL + " WHERE IDX1=" + item.strIndex;

        Log.i(TAG, "Update: " + strUpdateSQL);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(strUpdateSQL, new Object[]{item.strName1, item.strPat1, item.strKtk1, item.strTel1,
                item.strStr1, item.strPlz1, item.strOrt1, item.strAlter1, item.strDiagnose1});
    }

    public void delete_Item(int itemid)
    {
        String strDeleteSQL = "DELETE FROM " + TABLE_NAME1 + " WHERE IDX1=" + itemid;
        Log.i(TAG, "Delete: " + strDeleteSQL);

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(strDeleteSQL);
        // Closing releases the helper's connection; the next get...Database call reopens it.
        db.close();
    }

    /**
     * NAME1 is sorted with SQLite's default BINARY collation, so upper-case names come before
     * lower-case ones.
     */
    public Cursor GetAllData()
    {
        String strSQL = "SELECT * FROM " + TABLE_NAME1 + " ORDER BY NAME1 ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        // On an empty result moveToFirst returns false and getCount is 0, which the callers' loops
        // handle by running no passes.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getItemListIndex(String strIndex)
    {
        // The index is quoted as text, but SQLite applies IDX1's INTEGER affinity to the literal,
        // so '7' matches the row with IDX1 7.
        String strSQL = "SELECT * FROM " + TABLE_NAME1 + " WHERE IDX1 = '" + strIndex + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getItembyCommand(String strCommand)
    {
        Log.i(TAG, "getItembyCommand: " + strCommand);
        // strCommand becomes the whole WHERE clause unchanged; ListeActivity passes NAME1 LIKE
        // '<text>%'.
        String strSQL = "SELECT * FROM " + TABLE_NAME1 + " WHERE " + strCommand;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Same pattern as insert_Item for data2, where CAREIDX1 is the rowid and a failure appears
     * only as -1 in the log.
     */
    public void insert_CareItem(ClassItemCare item)
    {

        Log.i(TAG, "Insert: " + item.strCareIdxStamm);
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = 0;

        ContentValues values = new ContentValues();
        values.put("CAREIDX1", item.strCareIdx);
        values.put("IDXSTAMM", item.strCareIdxStamm);
        values.put("NAME1STAMM", item.strCareName1Stamm);
        values.put("DATECARE", item.strCareDate);
        values.put("MASSAGE", item.strCareMassage);
        values.put("LASER", item.strCareLaser);
        values.put("INFOTEXT", item.strCareInfoText);
        values.put("HAUSAUFGABE", item.strCareAufgabe);


        rowId = db.insert(TABLE_NAME2, null, values);
        Log.d("insert", "Insert Care Item " + String.valueOf(rowId));
    }

    public void updateCareItem(ClassItemCare item)
    {
        // values are bound as parameters so quotes in the text cannot break the statement
        String strUpdateSQL = "UPDATE " + TABLE_NAME2 +" SET " +
                "[DATECARE] = ?, " +
                "[MASSAGE] = ?, " +
                "[LASER] = ?, " +
                "[INFOTEXT] = ?, " +
                "[HAUSAUFGABE] = ?";

        // Only DATECARE, MASSAGE, LASER, INFOTEXT and HAUSAUFGABE are set; IDXSTAMM and NAME1STAMM
        // keep their inserted values, and the five array values follow the placeholder order.
        strUpdateSQL = strUpdateSQL + " WHERE CAREIDX1=" + item.strCareIdx;

        Log.i(TAG, "Update Care Item: " + strUpdateSQL);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(strUpdateSQL, new Object[]{item.strCareDate, item.strCareMassage, item.strCareLaser,
                item.strCareInfoText, item.strCareAufgabe});
    }


    public Cursor getItemCareListIndex(String strIndex)
    {
        // DATECARE is TEXT, so ORDER BY compares characters, which gives date order only when the
        // stored format puts the largest unit first at fixed width.
        String strSQL = "SELECT * FROM " + TABLE_NAME2 + " WHERE IDXSTAMM = '" + strIndex + "' ORDER BY DATECARE ASC" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * With no argument every data2 row is returned in the same order.
     */
    public Cursor getItemCareListIndex()
    {
        String strSQL = "SELECT * FROM " + TABLE_NAME2 + " ORDER BY DATECARE ASC" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getItemCareListwFilter(String strFilter)
    {
        // strFilter follows the table name with no separator, so it must begin with a space, e.g.
        // " WHERE LASER = 'x'" gives SELECT * FROM data2 WHERE LASER = 'x' ORDER BY DATECARE ASC;
        // an empty string returns all rows.
        String strSQL = "SELECT * FROM " + TABLE_NAME2 + strFilter + " ORDER BY DATECARE ASC" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getItemCareStammdaten(String strIndex)
    {
        // Finds one data2 row by CAREIDX1, matching through INTEGER affinity as getItemListIndex
        // does.
        String strSQL = "SELECT * FROM " + TABLE_NAME2 + " WHERE CAREIDX1 = '" + strIndex + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

}
