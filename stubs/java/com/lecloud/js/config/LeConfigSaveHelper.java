/* Stand-in for the LeCloud player SDK's LeConfigSaveHelper: the SDK loads its saved player
 * settings here; the stand-in has none to load. */
package com.lecloud.js.config;

import android.content.Context;

public class LeConfigSaveHelper {

    public LeConfigSaveHelper(Context context) {
    }
}
