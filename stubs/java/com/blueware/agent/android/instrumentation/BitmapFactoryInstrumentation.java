/* Stand-in for the PelroVo/blueware APM agent's BitmapFactoryInstrumentation: the agent rewrites
 * BitmapFactory calls to go through here; it decodes with BitmapFactory. */
package com.blueware.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapFactoryInstrumentation {

    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }
}
