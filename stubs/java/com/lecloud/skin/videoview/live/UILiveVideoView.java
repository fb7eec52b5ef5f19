/*
 * Stand-in for the LeCloud player SDK's live video view (com.lecloud.skin.videoview.live).
 * The real view decodes and renders the stream; this plain stand-in keeps the data source it is
 * given and shows which stream it would play, so the app's player screen can run without the SDK.
 */
package com.lecloud.skin.videoview.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UILiveVideoView extends FrameLayout {

    private final TextView status;
    private String path;

    public UILiveVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the "playMode" and "path" of the stream and starts it. */
    public void setDataSource(Bundle bundle) {
        path = bundle.getString("path");
        status.setText("播放中 " + path);
    }

    public void onResume() {
        if (path != null) {
            status.setText("播放中 " + path);
        }
    }

    public void onPause() {
        if (path != null) {
            status.setText("已暂停 " + path);
        }
    }

    public void onDestroy() {
        path = null;
        status.setText("");
    }
}
