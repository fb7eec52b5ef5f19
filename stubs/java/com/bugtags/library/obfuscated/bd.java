/* Stand-in for the Bugtags SDK's tracker (obfuscated "bd"): the SDK follows the resumed activity
 * and its touches to draw its floating button and record user steps; the stand-in records
 * nothing. */
package com.bugtags.library.obfuscated;

import android.app.Activity;
import android.view.MotionEvent;

public class bd {

    private static final bd instance = new bd();

    public static bd aK() {
        return instance;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
