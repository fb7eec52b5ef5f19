/* Stand-in for the Bugtags SDK's Bugtags entry point: the activity hooks hand on to the SDK's
 * tracker (bd), which reports nothing. */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

import com.bugtags.library.obfuscated.bd;

public class Bugtags {

    public static void onResume(Activity activity) {
        bd.aK().onResume(activity);
    }

    public static void onPause(Activity activity) {
        bd.aK().onPause(activity);
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        bd.aK().onDispatchTouchEvent(activity, event);
    }
}
