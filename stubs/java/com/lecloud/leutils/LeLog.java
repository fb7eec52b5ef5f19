/* Stand-in for the LeCloud SDK's LeLog: writes to Android's log. */
package com.lecloud.leutils;

import android.util.Log;

public class LeLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void dPrint(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void ePrint(String tag, String msg) {
        Log.e(tag, msg);
    }
}
