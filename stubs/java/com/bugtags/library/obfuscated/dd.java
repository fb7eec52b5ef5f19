/* Stand-in for the Bugtags SDK's permission helper (obfuscated "dd"): asks for the location
 * permission when the report needs a location; the answer is not used by the stand-in. */
package com.bugtags.library.obfuscated;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class dd {

    private static final int REQUEST_LOCATION = 1;

    public static void a(Activity activity, boolean locationNeeded) {
        if (locationNeeded && Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    public static void a(boolean locationNeeded, int requestCode, String[] permissions, int[] grantResults) {
    }
}
