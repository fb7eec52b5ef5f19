/* Stand-in for the PelroVo/blueware APM agent's demo user store "a" (UserStore is the same class):
 * a small local SQLite table the agent's self-tests add users to and delete them from. Callers
 * never close the store, so each call closes the database after it. */
package com.blueware.agent.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class a extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pelrovo_user.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "user";

    public a(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(id integer primary key autoincrement, name text, pwd text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addUser(T user) {
        ContentValues values = new ContentValues();
        values.put("name", user.getName());
        values.put("pwd", user.getPwd());
        getWritableDatabase().insert(TABLE_NAME, null, values);
        close();
    }

    public void delete(T user) {
        getWritableDatabase().delete(TABLE_NAME, "name = ? and pwd = ?",
                new String[]{user.getName(), user.getPwd()});
        close();
    }
}
