/* Stand-in for the PelroVo/blueware APM agent's TestAnrReceiver: the receiver of the agent's ANR
 * self-test. It holds the main thread longer than Android's 10 s broadcast limit, so the system
 * reports an ANR for the agent to collect. */
package com.blueware.agent.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestAnrReceiver extends BroadcastReceiver {

    private static final long BLOCK_MILLIS = 20000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Thread.sleep(BLOCK_MILLIS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
