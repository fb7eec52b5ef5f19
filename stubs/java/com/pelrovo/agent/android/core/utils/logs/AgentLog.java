/* Stand-in for the PelroVo APM agent's log: writes to Android's log under the tag "PelroVo". */
package com.pelrovo.agent.android.core.utils.logs;

import android.util.Log;

public class AgentLog {

    private static final String TAG = "PelroVo";

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }
}
