package com.welvovel.modules.RongCloud;

import android.content.Context;

import com.zalritor.utils.VolleyLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * RongCloud event listeners. Created once in the main process by init; the listeners are set by
 * setOtherListener after a successful connect (RongUtils.connect).
 */
public class RongCloudEvent implements RongIMClient.ConnectionStatusListener {

    private static final String TAG = "RongCloudEvent";

    private static RongCloudEvent mRongCloudInstance;

    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent();
                }
            }
        }
    }

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    /**
     * 连接成功后设置的监听
     */
    public void setOtherListener() {
        RongIM.setConnectionStatusListener(this);
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        VolleyLog.d("%s %s", TAG, "ConnectionStatus: " + status);
    }
}
