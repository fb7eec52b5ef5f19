/* Stand-in for the LeCloud (Letv) SDK's LeCloudProxy: the SDK starts its local media service
 * (CDE) here; the stand-in only keeps the application context. */
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
