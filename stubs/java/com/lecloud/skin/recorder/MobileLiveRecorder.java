/*
 * Stand-in for the LeCloud live SDK's mobile live recorder (camera capture pushed to a live
 * address). No camera or streaming service is reachable here: starting a live only logs the push
 * address and tells the user it has started.
 */
package com.lecloud.skin.recorder;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class MobileLiveRecorder {

    public static void start(Activity activity, String pushUrl) {
        Log.i("MobileLiveRecorder", "start live: " + pushUrl);
        Toast.makeText(activity, "直播已开始 " + pushUrl, Toast.LENGTH_SHORT).show();
    }
}
