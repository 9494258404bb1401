/*
 * Base for helpers that each own one table in an SQLite database, named FreeSale by default. A
 * subclass overrides createSchema to fill TABLE_NAME and CREATE_TABLE. The insert, update, delete
 * and rawQuery helpers then work on that table, keyed by its ID column, storing the handle from
 * getWritableDatabase in db on each call. The remaining helpers convert dates, UUIDs and strings
 * to and from the text stored in the table.
 */
package com.dalrevia.mms.zds.bus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public abstract class CustomSQLite extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "FreeSale";

	private static final String KEY_ID = "ID";

	protected SQLiteDatabase db;
	// Table Name
	protected String TABLE_NAME = "";

	private static final int DATABASE_VERSION = 1;
    protected String CREATE_TABLE  = "";
    protected String validationError = "";
    protected int errorMsg = 0;
    protected Context ct;

	protected void createSchema(){
 	}

    /**
     * Maps null to 0.
     */
    protected Integer getInt(Integer i){
        if(i==null)
            return 0;
        return i;
    }

    /**
     * createSchema runs right after the SQLiteOpenHelper constructor, before any subclass field
     * initializers, so an override can rely only on static values and on fields of this class.
     */
    public CustomSQLite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
        createSchema();
        ct = context;
	}

    public CustomSQLite(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
        createSchema();
        ct = context;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, so only the CREATE_TABLE of
        // the helper that first opens that file is executed.
        createSchema();
		db.execSQL(CREATE_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}
	
	protected int insert(ContentValues values)
	{
		db = this.getWritableDatabase();
		// The result is the new row id narrowed to int, or -1 when the insert fails.
		return (int) db.insert(TABLE_NAME, null, values); // Returns the row ID of the inserted row
	}

	protected Cursor rawQuery(String selectQuery)
	{
        db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(selectQuery, null);
	}

	protected int update(ContentValues values, Integer id)
	{
		db = this.getWritableDatabase();
		// Returns the number of rows changed, which is 0 when no row has that ID.
		return db.update(TABLE_NAME, values, KEY_ID + " = ?",new String[] { String.valueOf(id) });
	}

	protected void delete(Integer id)
	{
		db = this.getWritableDatabase();
		db.delete(TABLE_NAME, KEY_ID + " = ?", new String[] { String.valueOf(id) });
	}

    protected String getDBDate(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(date);
    }

    protected String getString(UUID id){
        // Wraps the UUID in single quotes so it can be spliced into SQL text as a string literal.
        return "'" + id + "'";
    }

    protected String getDBDateStr(Date date)
    {
        // The text is URL-encoded with the platform default charset, so a space becomes + and a
        // colon becomes %3A.
        return URLEncoder.encode("" + getDBDate(date));
    }

    protected String getStrStr(String str)
    {
        // Concatenating with "" turns a null str into the text "null" before encoding.
        return URLEncoder.encode("" + str);
    }
    

    /**
     * Strips curly braces, then parses the yyyy-MM-dd HH:mm:ss form that getDBDate writes. On a
     * ParseException the trace is printed and null is returned.
     */
    protected Date getDateFromDB(String dbDateStr){
        Date dt = null;
        if(dbDateStr !=null)
            dbDateStr = dbDateStr.replace("{", "").replace("}", "");

        try {
            dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dbDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }
}
