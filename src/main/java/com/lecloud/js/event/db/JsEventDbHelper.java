/*
 * Gives the process one SQLiteOpenHelper for the file SDKPlayerEvent.db, whose single table
 * "event" holds an autoincrement id, a url and a time. The table and column names are public so
 * that other code can build queries against them. onCreate builds the schema the first time the
 * database is opened.
 */
package com.lecloud.js.event.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class JsEventDbHelper extends SQLiteOpenHelper {
    
    private static final int    DATABASE_VERSION = 1;
    
    private static final String DATABASE_NAME    = "SDKPlayerEvent.db";
    
    public static final String  COLUMN_ID        = "id";
    
    public static final String  COLUMN_URL       = "url";
    
    public static final String  COLUMN_TIME      = "time";
    
    public static final String  TABLE_NAME       = "event";
    
    /**
     * Created lazily and only read or written inside the synchronized getInstance, so concurrent
     * first calls still create a single helper.
     */
    private static JsEventDbHelper instance;
    
    /**
     * Private, so instances can only be created from inside this class: use getInstance.
     */
    private JsEventDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * The one helper of the process, kept on the application context.
     */
    public static synchronized JsEventDbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not pin an Activity.
            instance = new JsEventDbHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(TABLE_NAME);
        sb.append("(");
        // The full statement is "CREATE TABLE event(id integer primary key autoincrement,url
        // varchar(50),time long)". SQLite does not enforce the 50 length, and under its type-name
        // rules "long" gets NUMERIC affinity.
        sb.append(COLUMN_ID + " integer primary key autoincrement,");
        sb.append(COLUMN_URL + " varchar(50),");
        sb.append(COLUMN_TIME + " long");
        sb.append(")");
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sb.toString());
        } else {
            db.execSQL(sb.toString());
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
    }
}
