/* Stand-in for the PelroVo/blueware APM agent's SQLiteInstrumentation: the agent rewrites
 * SQLiteDatabase calls to go through here; it runs the statement on the database. */
package com.blueware.agent.android.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
