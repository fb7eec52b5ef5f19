/* Stand-in for RongCloud IMKit 2.x's RongContext: the kit's application context, set by RongIM.init. */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sContext;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sContext = new RongContext(context.getApplicationContext());
    }

    /**
     * Null before RongIM.init.
     */
    public static RongContext getInstance() {
        return sContext;
    }
}
