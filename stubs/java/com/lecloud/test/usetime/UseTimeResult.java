/* Stand-in for the LeCloud SDK's UseTimeResult: times a piece of work between startByTag and
 * endByTag of the same tag and logs how long it took. */
package com.lecloud.test.usetime;

import com.lecloud.leutils.LeLog;

import java.util.HashMap;
import java.util.Map;

public class UseTimeResult {

    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static synchronized void startByTag(String tag) {
        startTimes.put(tag, System.currentTimeMillis());
    }

    public static synchronized void endByTag(String tag) {
        Long start = startTimes.remove(tag);
        if (start != null) {
            LeLog.d("UseTimeResult", tag + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
